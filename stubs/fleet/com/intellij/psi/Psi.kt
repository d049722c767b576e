// Stand-in: host PSI types.
package fleet.com.intellij.psi

import fleet.com.intellij.psi.tree.IElementType

/**
 * Empty here, while IntelliJ's PSI interfaces declare many methods.
 */
interface FileViewProvider

interface PsiElement

interface PsiFile

object TokenType {
  @JvmField val WHITE_SPACE = IElementType("WHITE_SPACE")
  val BAD_CHARACTER = IElementType("BAD_CHARACTER")
  val ERROR_ELEMENT = IElementType("ERROR_ELEMENT")
}
