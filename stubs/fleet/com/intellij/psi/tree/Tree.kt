// Stand-in: host element types and token sets.
package fleet.com.intellij.psi.tree

/**
 * Unlike IntelliJ's IElementType, this takes no language.
 */
open class IElementType(private val debugName: String) {
  override fun toString() = debugName
}

open class IFileElementType(debugName: String) : IElementType(debugName)

class TokenSet private constructor(private val types: Set<IElementType>) {
  operator fun contains(type: IElementType?) = type in types

  companion object {
    @JvmStatic
    fun create(vararg types: IElementType) = TokenSet(types.toSet())
  }
}
