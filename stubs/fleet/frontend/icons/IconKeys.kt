// Stand-in: host icon keys.
package fleet.frontend.icons

import noria.model.ThemeKey

object IconKeys {
  object FileTypes {
    val amper = ThemeKey<String>("amper")
  }

  object Nodes {
    val `object` = ThemeKey<String>("object")
  }
}
