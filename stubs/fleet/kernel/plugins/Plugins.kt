// Stand-in: host plug-in API, what a plug-in registers.
package fleet.kernel.plugins

import com.jetbrains.rhizomedb.ChangeScope

class ContributionScope : ChangeScope() {
  val contributions = HashMap<Any, Any>()

  fun register(key: Any, contribution: Any) = contributions.put(key, contribution)
}

interface Plugin {
  fun ContributionScope.load()
}
