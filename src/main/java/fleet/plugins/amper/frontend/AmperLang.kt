/*
 * Plugs the Amper language into the editor frontend. Files with the "amper" extension are mapped
 * to the AmperLang id, and that id keys every contribution: a parser, a node-type highlighter,
 * markup, a commenter, brace-aware Enter handling, file templates and per-node aspects. The parser
 * is built by a stateful factory that reads whitespace and comment token sets from the shared,
 * lazily created parser definition. None of this takes effect until registerAmperLangExtensions
 * runs on a ContributionScope.
 */
package fleet.plugins.amper.frontend

import fleet.api.workspace.document.LanguageId
import fleet.api.workspace.document.MediaType
import fleet.ast.CommentNodeAspect
import fleet.ast.Parser
import fleet.com.intellij.amper.lang.AmperElementTypes
import fleet.com.intellij.lang.ParserDefinition
import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.common.language.FileNameMatcher
import fleet.frontend.icons.IconKeys
import fleet.frontend.lang.BaseBraceBlock
import fleet.frontend.lang.BaseStringValueNodeAspect
import fleet.frontend.lang.BraceNodeAspect
import fleet.frontend.lang.CommentNodeType
import fleet.frontend.lang.NodeAspectKey
import fleet.frontend.lang.PresentableNodeAspect
import fleet.frontend.lang.ValueNodeAspect
import fleet.frontend.lang.commenter
import fleet.frontend.lang.enterHandler.BraceHandlerAdapter
import fleet.frontend.lang.enterHandlers
import fleet.frontend.lang.frontendMarkup
import fleet.frontend.lang.nodeAspects
import fleet.frontend.lang.nodeHighlighter
import fleet.frontend.lang.parser
import fleet.frontend.lang.registerDefaultBlock
import fleet.frontend.language.registerMediaType
import fleet.frontend.template.fileTemplates
import fleet.kernel.plugins.ContributionScope
import fleet.lang.intellij.common.IntellijHighlightingLexerExtender
import fleet.lang.intellij.common.ParserFactory
import fleet.lang.intellij.frontend.intellijDefaultFrontendMarkupHighlighter
import noria.model.components.editor.TextAttributesKey

internal val AmperLang = LanguageId("Amper")
/**
 * Lazy, so one definition is created on first access and then shared by the parser factory and
 * every lexer it creates.
 */
internal val amperParserDefinition: ParserDefinition by lazy { AmperParserDefinition() }
/**
 * The factory lambda builds a marker parser over a fresh AmperChameleonParser. It takes token sets
 * from the definition, makes lexers on demand through a lambda, and passes along the highlighting
 * extender.
 */
private val amperParser: Parser = ParserFactory.stateful(factory = {
  val chameleonParser = AmperChameleonParser()
  val whitespaceTokens = amperParserDefinition.whitespaceTokens
  val commentTokens = amperParserDefinition.commentTokens
  ParserFactory.createMarkerParser(
    chameleonParser,
    { amperParserDefinition.createLexer(null) },
    false,
    whitespaceTokens,
    commentTokens,
    amperHighlightingExtender)
})
/**
 * Declared after amperParser but read only inside its factory lambda; reading it directly in
 * amperParser's initializer would see it before initialization, because top-level vals initialize
 * in file order.
 */
internal val amperHighlightingExtender = IntellijHighlightingLexerExtender(emptyList())

private val AmperEditorScheme = AmperEditorSchemeGenerator()

/**
 * Returns the scheme key for a node's element type, or null for any type not listed, which leaves
 * that node unstyled by this highlighter.
 */
internal fun amperNodeHighlighter(node: SyntaxNode): TextAttributesKey? {
  return when (node.type) {
    AmperElementTypes.CONTEXT_NAME -> AmperEditorScheme.context
    // Line and block comments share one key.
    AmperElementTypes.LINE_COMMENT, AmperElementTypes.BLOCK_COMMENT -> AmperEditorScheme.comment
    AmperElementTypes.STRING_LITERAL -> AmperEditorScheme.string
    AmperElementTypes.NUMBER_LITERAL -> AmperEditorScheme.number
    AmperElementTypes.BOOLEAN_LITERAL -> AmperEditorScheme.boolean
    // Null literals reuse the number colour rather than a key of their own.
    AmperElementTypes.NULL_LITERAL -> AmperEditorScheme.number
    AmperElementTypes.REFERENCE_EXPRESSION -> AmperEditorScheme.identifier
    else -> null
  }
}


/**
 * Registers every Amper contribution against AmperLang, so each lookup by that id reaches these
 * handlers.
 */
fun ContributionScope.registerAmperLangExtensions() {
  registerMediaType(
    FileNameMatcher.Extension("amper"),
    mediaType = MediaType("text", "amper-lang"),
    languageId = AmperLang,
    icon = IconKeys.FileTypes.amper,
    presentableName = "Amper Module (AmperLang)",
    extensionCaption = "amper"
  )
  parser(AmperLang, amperParser)
  nodeHighlighter(AmperLang, ::amperNodeHighlighter)
  frontendMarkup(AmperLang, ::intellijDefaultFrontendMarkupHighlighter)
  commenter(AmperLang, AmperCommenter())
  // Only curly braces get Enter handling here; square brackets are registered below as braces but
  // not passed to this adapter.
  enterHandlers(AmperLang, BraceHandlerAdapter(AmperElementTypes.L_CURLY, AmperElementTypes.R_CURLY))
  fileTemplates(AmperLang, AmperLangFileTemplateProvider)

  // Each aspect is keyed by aspect id plus element type, so OBJECT and CONTEXT_BLOCK can carry
  // both a block aspect and a presentable aspect.
  nodeAspects {
    register(NodeAspectKey(CommentNodeAspect, AmperElementTypes.LINE_COMMENT)) {
      CommentNodeType
    }
    register(NodeAspectKey(CommentNodeAspect, AmperElementTypes.BLOCK_COMMENT)) {
      CommentNodeType
    }
    register(NodeAspectKey(BraceNodeAspect.Id, AmperElementTypes.L_CURLY)) { LBrace }
    register(NodeAspectKey(BraceNodeAspect.Id, AmperElementTypes.R_CURLY)) { RBrace }
    register(NodeAspectKey(BraceNodeAspect.Id, AmperElementTypes.L_BRACKET)) { LBracket }
    register(NodeAspectKey(BraceNodeAspect.Id, AmperElementTypes.R_BRACKET)) { RBracket }
    // OBJECT and CONTEXT_BLOCK both use curly-brace blocks with identical settings.
    registerDefaultBlock(AmperElementTypes.OBJECT) { BaseBraceBlock(AmperElementTypes.L_CURLY, AmperElementTypes.R_CURLY, true) }
    registerDefaultBlock(AmperElementTypes.CONTEXT_BLOCK) { BaseBraceBlock(AmperElementTypes.L_CURLY, AmperElementTypes.R_CURLY, true) }
    // Double- and single-quoted strings share one string value aspect.
    register(NodeAspectKey(ValueNodeAspect, AmperElementTypes.DOUBLE_QUOTED_STRING)) { BaseStringValueNodeAspect }
    register(NodeAspectKey(ValueNodeAspect, AmperElementTypes.SINGLE_QUOTED_STRING)) { BaseStringValueNodeAspect }
    register(NodeAspectKey(PresentableNodeAspect.Id, AmperElementTypes.PROPERTY)) { AmperProperty }
    register(NodeAspectKey(PresentableNodeAspect.Id, AmperElementTypes.OBJECT)) { AmperObject }
    register(NodeAspectKey(PresentableNodeAspect.Id, AmperElementTypes.CONTEXT_BLOCK)) { AmperScopeBlock }
  }
}
