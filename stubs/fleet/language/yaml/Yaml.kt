// Stand-in: host YAML language and paste post-processors.
package fleet.language.yaml

import com.jetbrains.rhizomedb.Entity
import fleet.api.workspace.document.LanguageId
import fleet.frontend.editor.Editor

val yamlLanguageId = LanguageId("YAML")

class YamlPastePostProcessorEntity : Entity() {
  lateinit var applicable: Editor.(List<String>) -> Boolean
  lateinit var processor: Editor.(Long) -> Unit
}
