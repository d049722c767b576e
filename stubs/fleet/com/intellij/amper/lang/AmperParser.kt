// Replacement for the Amper language's parser: recursive descent.
package fleet.com.intellij.amper.lang

import fleet.com.intellij.lang.ASTNode
import fleet.com.intellij.lang.PsiBuilder
import fleet.com.intellij.lang.PsiParser
import fleet.com.intellij.psi.tree.IElementType

/** An unexpected token becomes an error node that holds it; a missing brace, an empty error node. */
class AmperParser : PsiParser {
  override fun parse(root: IElementType, builder: PsiBuilder): ASTNode {
    val file = builder.mark()
    while (!builder.eof()) builder.item()
    file.done(root)
    return builder.treeBuilt
  }

  private fun PsiBuilder.item(): Unit = with(AmperElementTypes) {
    val item = mark()
    if (tokenType == CONTEXT_NAME) {
      while (tokenType == CONTEXT_NAME) advanceLexer()
      expect(L_CURLY)
      upTo(R_CURLY) { item() }
      return item.done(CONTEXT_BLOCK)
    }
    val name = tokenType == IDENTIFIER
    value()
    if (!name || tokenType != EQ && tokenType != L_CURLY) return item.drop()
    if (tokenType == EQ) advanceLexer()
    value()
    item.done(PROPERTY)
  }

  private fun PsiBuilder.value(): Unit = with(AmperElementTypes) {
    val type = tokenType
    val message = "unexpected ${tokenText ?: "end"}"
    val value = mark()
    advanceLexer()
    when (type) {
      IDENTIFIER -> value.done(REFERENCE_EXPRESSION)
      DOUBLE_QUOTED_STRING, SINGLE_QUOTED_STRING -> value.done(STRING_LITERAL)
      NUMBER_LITERAL, BOOLEAN_LITERAL, NULL_LITERAL -> value.drop()
      L_CURLY -> upTo(R_CURLY) { item() }.also { value.done(OBJECT) }
      L_BRACKET -> upTo(R_BRACKET) { value().also { if (tokenType == COMMA) advanceLexer() } }.also { value.done(ARRAY) }
      else -> value.error(message)
    }
  }

  private fun PsiBuilder.upTo(close: IElementType, element: () -> Unit) {
    while (!eof() && tokenType != close) element()
    expect(close)
  }

  private fun PsiBuilder.expect(type: IElementType) {
    if (tokenType == type) advanceLexer() else error("$type expected")
  }
}
