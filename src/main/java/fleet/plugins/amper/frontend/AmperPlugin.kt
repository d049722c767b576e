package fleet.plugins.amper.frontend

import fleet.kernel.plugins.ContributionScope
import fleet.kernel.plugins.Plugin

/**
 * The plug-in's start, which the host loads.
 */
class AmperPlugin : Plugin {
  override fun ContributionScope.load() {
    registerAmperLangExtensions()
    registerYamlExtensions()
    registerAmperImport()
  }
}
