// Stand-in: host syntax tree API.
package fleet.ast

import fleet.com.jetbrains.lang.syntax.SyntaxNode

fun interface Parser {
  fun parse(text: String): SyntaxNode
}

object CommentNodeAspect
