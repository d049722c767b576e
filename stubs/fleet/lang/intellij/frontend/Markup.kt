// Stand-in: host default markup, the parser's error.
package fleet.lang.intellij.frontend

import fleet.com.jetbrains.lang.syntax.SyntaxNode

fun intellijDefaultFrontendMarkupHighlighter(node: SyntaxNode): String? = node.error
