// Replacement for the Amper language's element types.
package fleet.com.intellij.amper.lang

import fleet.com.intellij.psi.tree.IElementType

object AmperElementTypes {
  val LINE_COMMENT = IElementType("LINE_COMMENT")
  val BLOCK_COMMENT = IElementType("BLOCK_COMMENT")
  val DOUBLE_QUOTED_STRING = IElementType("DOUBLE_QUOTED_STRING")
  val SINGLE_QUOTED_STRING = IElementType("SINGLE_QUOTED_STRING")
  val NUMBER_LITERAL = IElementType("NUMBER_LITERAL")
  val BOOLEAN_LITERAL = IElementType("BOOLEAN_LITERAL")
  val NULL_LITERAL = IElementType("NULL_LITERAL")
  val CONTEXT_NAME = IElementType("CONTEXT_NAME")
  val IDENTIFIER = IElementType("IDENTIFIER")
  val L_CURLY = IElementType("L_CURLY")
  val R_CURLY = IElementType("R_CURLY")
  val L_BRACKET = IElementType("L_BRACKET")
  val R_BRACKET = IElementType("R_BRACKET")
  val EQ = IElementType("EQ")
  val COMMA = IElementType("COMMA")

  val PROPERTY = IElementType("PROPERTY")
  val OBJECT = IElementType("OBJECT")
  val ARRAY = IElementType("ARRAY")
  val CONTEXT_BLOCK = IElementType("CONTEXT_BLOCK")
  val STRING_LITERAL = IElementType("STRING_LITERAL")
  val REFERENCE_EXPRESSION = IElementType("REFERENCE_EXPRESSION")
}
