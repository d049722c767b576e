// Stand-in: host language registrations and node aspects.
package fleet.frontend.lang

import fleet.api.workspace.document.LanguageId
import fleet.ast.Parser
import fleet.com.intellij.psi.tree.IElementType
import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.frontend.lang.enterHandler.BraceHandlerAdapter
import fleet.kernel.plugins.ContributionScope
import noria.model.ThemeKey
import noria.model.components.editor.TextAttributesKey

fun ContributionScope.parser(language: LanguageId, parser: Parser) = register("parser" to language, parser)

fun ContributionScope.nodeHighlighter(language: LanguageId, highlighter: (SyntaxNode) -> TextAttributesKey?) =
  register("nodeHighlighter" to language, highlighter)

fun ContributionScope.frontendMarkup(language: LanguageId, markup: (SyntaxNode) -> String?) = register("frontendMarkup" to language, markup)

fun ContributionScope.commenter(language: LanguageId, commenter: Commenter) = register("commenter" to language, commenter)

fun ContributionScope.enterHandlers(language: LanguageId, handler: BraceHandlerAdapter) = register("enterHandlers" to language, handler)

fun ContributionScope.nodeAspects(body: ContributionScope.() -> Unit) = body()

fun ContributionScope.registerDefaultBlock(type: IElementType, block: () -> BaseBraceBlock) = register(NodeAspectKey(BaseBraceBlock::class, type), block)

data class NodeAspectKey(val aspect: Any, val type: IElementType)

object CommentNodeType
object ValueNodeAspect
object BaseStringValueNodeAspect

class BaseBraceBlock(left: IElementType, right: IElementType, indentContent: Boolean)

interface PresentableNodeAspect {
  fun id(node: SyntaxNode): SyntaxNode?
  fun presentation(node: SyntaxNode): String?
  fun icon(node: SyntaxNode): ThemeKey<String>? = null
  fun canContainsPresentableChildren(node: SyntaxNode) = false

  object Id
}

abstract class BraceNodeAspect(val opening: Boolean, val pair: IElementType) {
  object Id
}

abstract class Commenter(val lineCommentPrefix: String, val blockCommentPrefix: String, val blockCommentSuffix: String)
