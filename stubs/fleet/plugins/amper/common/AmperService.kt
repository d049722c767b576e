// Stand-in: the workspace-side Amper service; checks the module files.
package fleet.plugins.amper.common

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.entity
import fleet.common.fs.SharedProjectRootEntity
import java.nio.file.Path
import kotlin.io.path.name
import kotlin.io.path.readText
import kotlin.io.path.walk
import org.snakeyaml.engine.v2.api.Load
import org.snakeyaml.engine.v2.api.LoadSettings

class AmperService : Entity() {
  /** Fails, naming the file, on a module.yaml that is missing, not YAML, or has no product. */
  suspend fun reimportProject(rootId: Int): Result<Unit> = runCatching {
    val root = Path.of((entity(rootId) as SharedProjectRootEntity).fileAddress.path.joinToString())
    val modules = root.walk().filter { it.name == "module.yaml" }.toList()
    check(modules.isNotEmpty()) { "No module.yaml under $root" }
    for (module in modules) {
      val yaml = runCatching { Load(LoadSettings.builder().build()).loadFromString(module.readText()) }
        .getOrElse { error("$module is not valid YAML: ${it.message}") }
      check(yaml is Map<*, *> && "product" in yaml) { "$module has no product" }
    }
  }
}
