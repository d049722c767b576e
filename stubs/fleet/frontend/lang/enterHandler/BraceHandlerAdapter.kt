// Stand-in: host enter handler in braces.
package fleet.frontend.lang.enterHandler

import fleet.com.intellij.psi.tree.IElementType

class BraceHandlerAdapter(val left: IElementType, val right: IElementType)
