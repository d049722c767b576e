// Stand-in: the host editor; loads the plug-in and runs one job on files here.
package host

import andel.text.Text
import com.jetbrains.rhizomedb.entities
import fleet.api.FileAddress
import fleet.api.FsPath
import fleet.ast.Parser
import fleet.common.fs.SharedProjectRootEntity
import fleet.common.language.FileNameMatcher
import fleet.com.intellij.psi.TokenType
import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.frontend.document.Document
import fleet.frontend.editor.DbMutableEditor
import fleet.frontend.editor.Editor
import fleet.frontend.lang.NodeAspectKey
import fleet.frontend.lang.PresentableNodeAspect
import fleet.frontend.notifications.notifications
import fleet.frontend.template.FileTemplateProvider
import fleet.frontend.ui.gotoPanel.GotoProvider
import fleet.frontend.ui.gotoPanel.GotoProviderFactory
import fleet.kernel.plugins.ContributionScope
import fleet.language.yaml.YamlPastePostProcessorEntity
import fleet.plugins.amper.common.AmperService
import fleet.plugins.amper.frontend.AmperPlugin
import java.nio.file.Path
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine
import kotlin.io.path.absolute
import kotlin.io.path.name
import kotlin.io.path.readText
import noria.model.ActionContext
import noria.model.components.editor.TextAttributesKey

val plugin by lazy { ContributionScope().apply { new(AmperService::class) {}; with(AmperPlugin()) { load() } } }

@Suppress("UNCHECKED_CAST")
private fun <T> contribution(key: Any) = plugin.contributions[key] as T

private fun language(file: Path) = plugin.contributions.entries.first { (key) -> (key as? FileNameMatcher)?.matches(file.name) == true }.value

private fun address(file: Path) = FileAddress(FsPath("${file.absolute().normalize()}"))

fun <T> runJob(job: suspend () -> T): T {
  var result: Result<T>? = null
  // The job runs on the calling thread with no dispatcher in its context, and its result is read
  // as soon as startCoroutine returns, so a job that suspends and is resumed later is not waited
  // for, unlike kotlinx.coroutines runBlocking, which blocks until the job completes.
  job.startCoroutine(Continuation(EmptyCoroutineContext) { result = it })
  return result!!.getOrThrow()
}

fun open(file: Path): String = buildString {
  val language = language(file)
  val highlighter = contribution<(SyntaxNode) -> TextAttributesKey?>("nodeHighlighter" to language)
  val markup = contribution<(SyntaxNode) -> String?>("frontendMarkup" to language)
  fun print(node: SyntaxNode, indent: String) {
    if (node.type == TokenType.WHITE_SPACE) return
    append(indent, node.type, if (node.children.isEmpty()) " '${node.text}'" else "")
    highlighter(node)?.let { append(" highlight=", it.name) }
    markup(node)?.let { append(" error=", it) }
    val outline = contribution<(() -> PresentableNodeAspect)?>(NodeAspectKey(PresentableNodeAspect.Id, node.type))?.invoke()
    outline?.takeIf { it.id(node) != null }?.presentation(node)?.let { append(" outline=", it) }
    appendLine()
    node.children.forEach { print(it, "$indent  ") }
  }
  print(contribution<Parser>("parser" to language).parse(file.readText()), "")
}

fun newFile(file: Path, template: String): String {
  val templates = contribution<FileTemplateProvider>("fileTemplates" to language(file)).templates(null)
  val result = runJob { templates.first { it.name == template }.apply(object : ActionContext {}, file.name, null) }
  return StringBuilder(result.text).insert(result.caretOffset.toInt(), '|').toString()
}

fun paste(file: Path, offset: Int, clipboard: String): String {
  val editor = DbMutableEditor(Editor(Document(Text(StringBuilder(file.readText()).insert(offset, clipboard).toString()), address(file))), plugin)
  entities(YamlPastePostProcessorEntity::class).filter { it.applicable(editor, clipboard.lines()) }.forEach { it.processor(editor, offset.toLong()) }
  return editor.document.text.toString()
}

fun importPanel() = contribution<GotoProviderFactory<GotoProvider<Any>>>(GotoProviderFactory.ID<Nothing>("import-amper-project")).create()

fun importProject(dir: Path): String {
  notifications.clear()
  plugin.new(SharedProjectRootEntity::class) { fileAddress = address(dir) }
  val panel = importPanel()
  runJob { panel.select(panel.items().last { panel.presentation(it) == address(dir).path.joinToString() }) }
  return notifications.joinToString("\n") { (title, message) -> "$title\n$message" }.ifEmpty { "imported" }
}

fun main(args: Array<String>) = println(
  when (args.getOrNull(0)) {
    "open" -> open(Path.of(args[1]))
    "new" -> newFile(Path.of(args[1]), args[2])
    "paste" -> paste(Path.of(args[1]), args[2].toInt(), Path.of(args[3]).readText())
    "import" -> importProject(Path.of(args[1]))
    else -> "usage: open FILE | new FILE TEMPLATE | paste FILE OFFSET CLIPFILE | import DIR"
  }
)
