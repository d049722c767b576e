// Replacement for the Amper language's lexer: regexes tried in order.
package fleet.com.intellij.amper.lang

import fleet.com.intellij.lexer.FlexLexer
import fleet.com.intellij.psi.TokenType
import fleet.com.intellij.psi.tree.IElementType

class _AmperLexer : FlexLexer {
  private val rules = with(AmperElementTypes) {
    listOf(
      "\\s+" to TokenType.WHITE_SPACE,
      "//[^\\n]*" to LINE_COMMENT,
      "/\\*[\\s\\S]*?(\\*/|$)" to BLOCK_COMMENT,
      "\"(\\\\.|[^\"\\\\\\n])*\"?" to DOUBLE_QUOTED_STRING,
      "'(\\\\.|[^'\\\\\\n])*'?" to SINGLE_QUOTED_STRING,
      "-?\\d+(\\.\\d+)?" to NUMBER_LITERAL,
      "(true|false)\\b" to BOOLEAN_LITERAL,
      "null\\b" to NULL_LITERAL,
      "@[\\w.-]+" to CONTEXT_NAME,
      "[A-Za-z_][\\w.-]*" to IDENTIFIER,
      "\\{" to L_CURLY,
      "}" to R_CURLY,
      "\\[" to L_BRACKET,
      "]" to R_BRACKET,
      "=" to EQ,
      "," to COMMA,
      "[\\s\\S]" to TokenType.BAD_CHARACTER,
    ).map { (pattern, type) -> Regex(pattern) to type }
  }
  private var buffer: CharSequence = ""
  override var tokenEnd = 0

  /**
   * Ignores initialState, which a JFlex-generated lexer passes to yybegin, so every scan here
   * starts in one state.
   */
  override fun reset(buffer: CharSequence, start: Int, end: Int, initialState: Int) {
    this.buffer = buffer.subSequence(0, end)
    tokenEnd = start
  }

  override fun advance(): IElementType? {
    if (tokenEnd == buffer.length) return null
    val (match, type) = rules.firstNotNullOf { (regex, type) -> regex.matchAt(buffer, tokenEnd)?.to(type) }
    tokenEnd = match.range.last + 1
    return type
  }
}
