/*
 * Adds a goto-panel entry that lists the shared project roots and asks the single AmperService to
 * reimport whichever root is chosen. performImport saves all files before the reimport. If the
 * reimport fails, it raises an error notification inside a change block, showing the error message
 * and the root's path.
 */
package fleet.plugins.amper.frontend

import com.jetbrains.rhizomedb.ChangeScope
import com.jetbrains.rhizomedb.entities
import com.jetbrains.rhizomedb.exists
import fleet.api.errorOrNull
import fleet.common.fs.SharedProjectRootEntity
import fleet.frontend.document.saveAllFiles
import fleet.frontend.notifications.createErrorNotification
import fleet.frontend.ui.gotoPanel.GotoProvider
import fleet.frontend.ui.gotoPanel.GotoProviderFactory
import fleet.frontend.ui.gotoPanel.registerGotoProviderFactory
import fleet.kernel.change
import fleet.kernel.plugins.ContributionScope
import fleet.plugins.amper.common.AmperService

private val ImportAmperProjectDialogGotoProviderID = GotoProviderFactory.ID<ImportAmperProjectDialog>("import-amper-project")

fun ContributionScope.registerAmperImport() {
  registerGotoProviderFactory(ImportAmperProjectDialogGotoProviderID) { ImportAmperProjectDialog() }
}

/**
 * Lists the project roots by path; choosing one imports it as an Amper project.
 */
internal class ImportAmperProjectDialog : GotoProvider<SharedProjectRootEntity> {
  override fun items() = entities(SharedProjectRootEntity::class)

  override fun presentation(item: SharedProjectRootEntity) = item.fileAddress.path.joinToString()

  override suspend fun select(item: SharedProjectRootEntity) {
    // single() throws if there is no AmperService entity or more than one.
    performImport(entities(AmperService::class).single(), item)
  }
}

internal suspend fun performImport(amperService: AmperService, root: SharedProjectRootEntity) {
  // Either entity may have been removed since the list was built, and then the import is skipped
  // silently.
  if (!root.exists() || !amperService.exists()) {
    return
  }
  // The reimport only starts after the save finishes, so it works on the files as saved.
  saveAllFiles()
  val result = amperService.reimportProject(root.id)
  // A successful result returns here, and no notification is shown.
  val error = result.errorOrNull() ?: return
  change {
    createErrorNotification(
      error.message + "\n\n" + root.fileAddress.path.joinToString(),
      "Amper Import",
    )
  }
}
