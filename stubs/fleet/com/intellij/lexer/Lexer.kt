// Stand-in: host lexer API.
package fleet.com.intellij.lexer

import fleet.com.intellij.psi.tree.IElementType

interface Lexer {
  /** The types and texts of the tokens of [buffer]. */
  fun tokens(buffer: CharSequence): List<Pair<IElementType, String>>
}

interface FlexLexer {
  fun reset(buffer: CharSequence, start: Int, end: Int, initialState: Int)
  /** The next token's type, null at the end. */
  fun advance(): IElementType?
  val tokenEnd: Int
}

open class FlexAdapter(private val flex: FlexLexer) : Lexer {
  override fun tokens(buffer: CharSequence) = buildList {
    flex.reset(buffer, 0, buffer.length, 0)
    var start = 0
    while (true) {
      add((flex.advance() ?: break) to buffer.substring(start, flex.tokenEnd))
      start = flex.tokenEnd
    }
  }
}
