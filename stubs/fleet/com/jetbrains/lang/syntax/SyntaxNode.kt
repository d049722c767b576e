// Stand-in: host syntax tree node.
package fleet.com.jetbrains.lang.syntax

import fleet.com.intellij.lang.ASTNode
import fleet.com.intellij.psi.tree.IElementType

class SyntaxNode(val type: IElementType, val text: String, val children: List<SyntaxNode>, val error: String? = null) : ASTNode {
  private var parent: SyntaxNode? = null

  init {
    children.forEach { it.parent = this }
  }

  fun parent() = parent
}
