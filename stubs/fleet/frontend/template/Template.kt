// Stand-in: host new-file templates.
package fleet.frontend.template

import fleet.api.FileAddress
import fleet.api.workspace.document.LanguageId
import fleet.kernel.plugins.ContributionScope
import noria.model.ActionContext

interface FileTemplate {
  val name: String
  suspend fun apply(actionContext: ActionContext, name: String, fileAddress: FileAddress?): Result

  data class Result(val text: String, val caretOffset: Long)
}

interface FileTemplateProvider {
  fun templates(fileAddress: FileAddress?): List<FileTemplate>
  val hideAiTemplate: Boolean
}

fun ContributionScope.fileTemplates(language: LanguageId, provider: FileTemplateProvider) = register("fileTemplates" to language, provider)
