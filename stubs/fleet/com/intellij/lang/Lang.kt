// Stand-in: host PSI parser and tree builder.
package fleet.com.intellij.lang

import fleet.com.intellij.lexer.Lexer
import fleet.com.intellij.psi.TokenType
import fleet.com.intellij.psi.tree.IElementType
import fleet.com.intellij.psi.tree.TokenSet
import fleet.com.jetbrains.lang.syntax.SyntaxNode

/**
 * Empty here; IntelliJ's ASTNode exposes the element type, text and tree links.
 */
interface ASTNode

interface PsiParser {
  fun parse(root: IElementType, builder: PsiBuilder): ASTNode
}

/** Whitespace and comments before a marker go to its parent; the outermost marker takes what is left. */
class PsiBuilder(lexer: Lexer, text: CharSequence, private val whitespace: TokenSet, private val comments: TokenSet) {
  private val tokens = lexer.tokens(text).map { (type, text) -> SyntaxNode(type, text, emptyList()) }
  private var next = 0
  private val open = ArrayList<Marker>()
  lateinit var treeBuilt: SyntaxNode

  private val position get() = (next..<tokens.size).firstOrNull { tokens[it].type !in whitespace && tokens[it].type !in comments } ?: tokens.size
  val tokenType get() = tokens.getOrNull(position)?.type
  val tokenText get() = tokens.getOrNull(position)?.text

  fun eof() = position == tokens.size

  fun advanceLexer() = take(minOf(position + 1, tokens.size))

  private fun take(until: Int) {
    while (next < until) open.last().children += tokens[next++]
  }

  fun mark(): Marker {
    if (open.isNotEmpty()) take(position)
    return Marker().also { open += it }
  }

  fun error(message: String) = mark().error(message)

  /**
   * Only done, error and drop exist here; IntelliJ's markers also have precede, rollbackTo and
   * doneBefore.
   */
  inner class Marker {
    val children = ArrayList<SyntaxNode>()

    fun done(type: IElementType) = close(type, null)

    fun error(message: String) = close(TokenType.ERROR_ELEMENT, message)

    fun drop() {
      open.removeAt(open.lastIndex)
      open.last().children += children
    }

    private fun close(type: IElementType, error: String?) {
      if (open.size == 1) take(tokens.size)
      open.removeAt(open.lastIndex)
      val node = SyntaxNode(type, children.joinToString("") { it.text }, children, error)
      if (open.isEmpty()) treeBuilt = node else open.last().children += node
    }
  }
}
