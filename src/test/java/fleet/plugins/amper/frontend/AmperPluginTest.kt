/*
 * Drives the plug-in through host test helpers: opening Amper text and reading the printed tree,
 * making files from every template in both formats, pasting Gradle dependency lines, and importing
 * a project with good, broken and deleted roots. Each step rewrites fixed file names in the
 * temporary directory, so later steps see what earlier ones wrote.
 */
package fleet.plugins.amper.frontend

import com.jetbrains.rhizomedb.Entity
import fleet.frontend.notifications.notifications
import fleet.kernel.change
import host.*
import java.nio.file.Path
import kotlin.io.path.createDirectories
import kotlin.io.path.writeText
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class AmperPluginTest {
  @TempDir
  lateinit var dir: Path

  private fun open(text: String) = open(dir.resolve("x.amper").apply { writeText(text) })

  private fun outline(tree: String) = Regex("outline=(\\S+)").findAll(tree).map { it.groupValues[1] }.toList()

  @Test
  fun `opening a file shows its tree, highlighting, outline, errors and comments`() {
    val commenter = AmperCommenter()
    val tree = open("""
      product = "jvm/app"
      settings { jvm { release = 17 } list = [null, { }] }
      ${commenter.blockCommentPrefix} c ${commenter.blockCommentSuffix} ${commenter.lineCommentPrefix} d
      @jvm @test { enabled = true }
    """)
    assertEquals(listOf("product", "settings", "jvm", "release", "list", "object", "@jvm", "enabled"), outline(tree))
    for (node in listOf("BLOCK_COMMENT '/* c */' highlight=amper.comment", "LINE_COMMENT '// d' highlight=amper.comment",
      "NULL_LITERAL 'null' highlight=amper.number", "CONTEXT_NAME '@test' highlight=amper.context")) assertTrue(node in tree, node)
    assertTrue("error=" !in tree, tree)

    // The second `=` is an unexpected token and the unclosed `y {` ends with R_CURLY expected, yet
    // x, y and z still reach the outline.
    val broken = open("x = = 1\ny { z = 2 ")
    assertTrue("error=unexpected =\n      EQ '='" in broken && "error=R_CURLY expected" in broken, broken)
    assertEquals(listOf("x", "y", "z"), outline(broken))
  }

  @Test
  fun `every template places the caret and makes a valid module`() {
    // Per template, in the order below, the text the caret (shown as |) should sit in within the
    // .amper file and within module.yaml.
    val carets = listOf("{|}" to "[|]", "app\"|" to "app|", "\"|\"" to "\"|\"", "app\"|" to "app|", "\"|\"" to "\"|\"")
    for ((index, name) in listOf("Library", "Android App", "iOS App", "Compose Desktop App", "Other").withIndex()) {
      val amper = newFile(dir.resolve("x.amper"), name)
      val yaml = newFile(dir.resolve("module.yaml"), name)
      assertTrue(carets[index].first in amper && carets[index].second in yaml && "<caret>" !in amper + yaml, amper + yaml)
      assertTrue("error=" !in open(amper.replace("|", "")), amper)
      dir.resolve("module.yaml").writeText(yaml.replace("|", ""))
      assertEquals("imported", importProject(dir))
    }
  }

  @Test
  fun `pasted gradle dependencies become amper yaml, in module files only`() {
    // Pasted at offset 18, just after `  - `, each call loses its wrapper and only compileOnlyApi
    // and runtimeOnly gain a scope. `//` becomes `#`, the dash before the comment-only item goes,
    // the call inside `// (old)` is unwrapped, and of the tab and space before runtimeOnly only
    // the tab stays.
    val clipboard = "implementation(\"a:b:1\")\n  - compileOnlyApi(\"c:d:2\") // why\n    - // api note\n// (old) api(\"g:h\")\n  -\t runtimeOnly(\"e:f:3\")\n"
    val module = dir.resolve("module.yaml").apply { writeText("dependencies:\n  - ") }
    assertEquals("dependencies:\n  - a:b:1\n  - c:d:2: compile-only # why\n     # api note\n# (old) g:h\n  -\te:f:3: runtime-only\n", paste(module, 18, clipboard))
    assertEquals("dependencies:\n  - a:b", paste(module, 18, "a:b"))
    // A file not named module.yaml keeps the pasted text unchanged.
    assertEquals(clipboard, paste(dir.resolve("build.gradle.kts").apply { writeText("") }, 0, clipboard))
  }

  @Test
  fun `importing reports an invalid module with the root, and skips a deleted root`() {
    dir.resolve("app").createDirectories().resolve("module.yaml").writeText("product: jvm/app")
    assertEquals("imported", importProject(dir))
    dir.resolve("lib").createDirectories().resolve("module.yaml").writeText("product: [")
    val message = importProject(dir)
    assertTrue(message.startsWith("Amper Import\n") && "lib/module.yaml" in message && message.endsWith("\n\n$dir"), message)

    notifications.clear()
    // The last panel item is deleted before it is selected, and the cleared list must then stay
    // empty.
    val root = importPanel().items().last()
    runJob { change { (root as Entity).delete() } }
    runJob { importPanel().select(root) }
    assertEquals(listOf<Any>(), notifications)
  }
}
