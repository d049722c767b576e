/*
 * Presents syntax nodes as "object" entries with the object icon. A node whose direct parent is a
 * PROPERTY gets a null id and therefore no presentation. Any node may still hold presentable
 * children.
 */
package fleet.plugins.amper.frontend

import fleet.com.intellij.amper.lang.AmperElementTypes
import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.frontend.icons.IconKeys
import fleet.frontend.lang.PresentableNodeAspect
import noria.model.ThemeKey

internal object AmperObject : PresentableNodeAspect {
  override fun id(node: SyntaxNode): SyntaxNode? {
    return if (node.parent()?.type == AmperElementTypes.PROPERTY) {
      null
    } else {
      node
    }
  }

  override fun presentation(node: SyntaxNode): String? {
    return if (id(node) != null) "object" else null
  }

  override fun icon(node: SyntaxNode): ThemeKey<String> {
    return IconKeys.Nodes.`object`
  }

  override fun canContainsPresentableChildren(node: SyntaxNode): Boolean = true
}
