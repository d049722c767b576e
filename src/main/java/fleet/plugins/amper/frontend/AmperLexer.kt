/*
 * Adapts _AmperLexer through FlexAdapter into the Lexer that AmperParserDefinition creates.
 */
package fleet.plugins.amper.frontend

import fleet.com.intellij.amper.lang._AmperLexer
import fleet.com.intellij.lexer.FlexAdapter

internal class AmperLexer : FlexAdapter(_AmperLexer())
