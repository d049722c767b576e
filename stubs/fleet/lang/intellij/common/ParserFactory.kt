// Stand-in: host bridge from PSI parsers to syntax trees.
package fleet.lang.intellij.common

import fleet.ast.Parser
import fleet.com.intellij.lang.ASTNode
import fleet.com.intellij.lang.PsiBuilder
import fleet.com.intellij.lexer.Lexer
import fleet.com.intellij.psi.tree.TokenSet
import fleet.com.jetbrains.lang.syntax.SyntaxNode

interface ChameleonParser {
  fun parse(builder: PsiBuilder): ASTNode
}

class IntellijHighlightingLexerExtender(extensions: List<Any>)

object ParserFactory {
  fun stateful(factory: () -> Parser) = Parser { factory().parse(it) }

  /** Every text is parsed whole, so [incremental] is not used. */
  fun createMarkerParser(
    parser: ChameleonParser, lexer: () -> Lexer, incremental: Boolean, whitespaceTokens: TokenSet, commentTokens: TokenSet,
    extender: IntellijHighlightingLexerExtender,
  ) = Parser { parser.parse(PsiBuilder(lexer(), it, whitespaceTokens, commentTokens)) as SyntaxNode }
}
