/*
 * Offers new-file templates for YAML module files. templates returns five fixed module texts by
 * display name, each with a <caret> marker. apply trims the chosen text and passes it to
 * AmperLangFileTemplateProvider.substituteCaret to build the result.
 */
package fleet.plugins.amper.frontend

import fleet.api.FileAddress
import fleet.frontend.template.FileTemplate
import fleet.frontend.template.FileTemplateProvider
import noria.model.ActionContext

/**
 * AmperLangFileTemplateProvider's templates as module.yaml, the caret at the same places.
 */
internal object AmperFileTemplateProvider : FileTemplateProvider {

  private class YamlTemplate(override val name: String, private val text: String) : FileTemplate {
    /**
     * Content starts at column 0, so trimIndent only drops the blank first and last lines; Library
     * becomes `product:\n  type: lib\n  platforms: [<caret>]`.
     */
    override suspend fun apply(actionContext: ActionContext, name: String, fileAddress: FileAddress?): FileTemplate.Result =
      AmperLangFileTemplateProvider.substituteCaret { text.trimIndent() }
  }

  /**
   * ${'$'} writes a literal $, so `$compose.foundation` reaches the YAML as text instead of being
   * read as a Kotlin string template.
   */
  override fun templates(fileAddress: FileAddress?): List<FileTemplate> = listOf(
    YamlTemplate("Library", """
product:
  type: lib
  platforms: [<caret>]
    """),
    YamlTemplate("Android App", """
product: android/app<caret>

dependencies:
  - ${'$'}compose.foundation
  - ${'$'}compose.material3
  - androidx.activity:activity-compose:1.8.2
  - androidx.appcompat:appcompat:1.6.1

settings:
  compose:
    enabled: true
    """),
    YamlTemplate("iOS App", """
product: ios/app

dependencies:
  - ${'$'}compose.foundation
  - ${'$'}compose.material3

settings:
  compose:
    enabled: true
  ios:
    teamId: "<caret>"
    """),
    YamlTemplate("Compose Desktop App", """
product: jvm/app<caret>

dependencies:
  - ${'$'}compose.foundation
  - ${'$'}compose.material3
  - ${'$'}compose.desktop.currentOs

settings:
  compose:
    enabled: true
    """),
    YamlTemplate("Other", """product: "<caret>""""),
  )

  override val hideAiTemplate: Boolean = true
}
