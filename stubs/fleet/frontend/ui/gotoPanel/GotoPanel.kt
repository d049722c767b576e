// Stand-in: host goto panel, items to choose one of.
package fleet.frontend.ui.gotoPanel

import fleet.kernel.plugins.ContributionScope

interface GotoProvider<T> {
  fun items(): List<T>
  fun presentation(item: T): String
  suspend fun select(item: T)
}

fun interface GotoProviderFactory<T : GotoProvider<*>> {
  fun create(): T

  data class ID<T>(val name: String)
}

fun <T : GotoProvider<*>> ContributionScope.registerGotoProviderFactory(id: GotoProviderFactory.ID<T>, factory: GotoProviderFactory<T>) =
  register(id, factory)
