// Stand-in: host media types, the language of a file name.
package fleet.frontend.language

import fleet.api.workspace.document.LanguageId
import fleet.api.workspace.document.MediaType
import fleet.common.language.FileNameMatcher
import fleet.kernel.plugins.ContributionScope
import noria.model.ThemeKey

fun ContributionScope.registerMediaType(
  matcher: FileNameMatcher, mediaType: MediaType, languageId: LanguageId, icon: ThemeKey<String>, presentableName: String? = null,
  extensionCaption: String? = null, humanReadableCategory: String? = null, akaFileExtension: String? = null,
) = register(matcher, languageId)
