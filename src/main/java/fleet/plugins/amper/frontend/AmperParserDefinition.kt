/*
 * Defines how Amper text is lexed and parsed. AmperLexer supplies the tokens and AmperParser
 * builds the tree, with AmperFileElementType as the root type. Line and block comments form the
 * comment set, and string literals form the string set. AmperChameleonParser runs this parser over
 * a PsiBuilder to get a file's AST. No PSI elements or files are created here, because both
 * factory methods throw.
 */
package fleet.plugins.amper.frontend

import fleet.com.intellij.amper.lang.AmperElementTypes
import fleet.com.intellij.amper.lang.AmperParser
import fleet.com.intellij.lang.ASTNode
import fleet.com.intellij.lang.PsiBuilder
import fleet.com.intellij.lang.ParserDefinition
import fleet.com.intellij.lang.PsiParser
import fleet.com.intellij.lexer.Lexer
import fleet.com.intellij.openapi.project.Project
import fleet.com.intellij.psi.FileViewProvider
import fleet.com.intellij.psi.PsiElement
import fleet.com.intellij.psi.PsiFile
import fleet.com.intellij.psi.tree.IFileElementType
import fleet.com.intellij.psi.tree.TokenSet
import fleet.lang.intellij.common.ChameleonParser

internal class AmperParserDefinition : ParserDefinition {

  override fun createLexer(project: Project?): Lexer = AmperLexer()

  override fun createParser(project: Project?): PsiParser = AmperParser()

  override fun getFileNodeType(): IFileElementType = AmperFileElementType

  override fun getCommentTokens(): TokenSet =
    TokenSet.create(
      AmperElementTypes.LINE_COMMENT,
      AmperElementTypes.BLOCK_COMMENT,
    )

  override fun getStringLiteralElements(): TokenSet = TokenSet.create(
    AmperElementTypes.STRING_LITERAL,
  )

  override fun createElement(node: ASTNode?): PsiElement = throw UnsupportedOperationException()

  override fun createFile(viewProvider: FileViewProvider): PsiFile = throw UnsupportedOperationException()
}

/**
 * AMPER_FILE is the element type given to the root node of every parsed Amper file.
 */
internal object AmperFileElementType : IFileElementType("AMPER_FILE")

/**
 * Parses a whole .amper file with the parser of amperParserDefinition.
 */
internal class AmperChameleonParser : ChameleonParser {
  /**
   * The project is passed as null, which AmperParserDefinition.createParser ignores. Asking for
   * the file node type makes the whole input parse into one AMPER_FILE root.
   */
  override fun parse(builder: PsiBuilder): ASTNode =
    amperParserDefinition.createParser(null).parse(amperParserDefinition.fileNodeType, builder)
}
