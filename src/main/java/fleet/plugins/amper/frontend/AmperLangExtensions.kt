package fleet.plugins.amper.frontend

import fleet.com.intellij.amper.lang.AmperElementTypes
import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.frontend.lang.BraceNodeAspect
import fleet.frontend.lang.Commenter
import fleet.frontend.lang.PresentableNodeAspect
import noria.model.components.editor.TextAttributesKey

internal class AmperEditorSchemeGenerator {
  val context = TextAttributesKey("amper.context")
  val comment = TextAttributesKey("amper.comment")
  val string = TextAttributesKey("amper.string")
  val number = TextAttributesKey("amper.number")
  val boolean = TextAttributesKey("amper.boolean")
  val identifier = TextAttributesKey("amper.identifier")
}

internal class AmperCommenter : Commenter("//", "/*", "*/")

internal object LBrace : BraceNodeAspect(true, AmperElementTypes.R_CURLY)

internal object RBrace : BraceNodeAspect(false, AmperElementTypes.L_CURLY)

internal object LBracket : BraceNodeAspect(true, AmperElementTypes.R_BRACKET)

internal object RBracket : BraceNodeAspect(false, AmperElementTypes.L_BRACKET)

internal object AmperProperty : PresentableNodeAspect {
  override fun id(node: SyntaxNode): SyntaxNode = node

  /**
   * Gives the text of the first REFERENCE_EXPRESSION child, so for `a = b` the key a is shown;
   * gives null when there is none.
   */
  override fun presentation(node: SyntaxNode): String? =
    node.children.firstOrNull { it.type == AmperElementTypes.REFERENCE_EXPRESSION }?.text
}

/**
 * A context block, such as `@jvm { ... }`, is shown by its context names.
 */
internal object AmperScopeBlock : PresentableNodeAspect {
  override fun id(node: SyntaxNode): SyntaxNode = node

  /**
   * With no CONTEXT_NAME child this gives an empty string, not null.
   */
  override fun presentation(node: SyntaxNode): String =
    node.children.filter { it.type == AmperElementTypes.CONTEXT_NAME }.joinToString(" ") { it.text }
}
