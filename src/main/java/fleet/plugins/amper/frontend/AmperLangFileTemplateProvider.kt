/*
 * Offers five fixed templates for Amper module files. Each template builds its text in a lambda
 * and passes it to substituteCaret, which removes the "<caret>" marker and returns the marker's
 * offset as the caret position.
 */
package fleet.plugins.amper.frontend

import fleet.api.FileAddress
import fleet.frontend.template.FileTemplate
import fleet.frontend.template.FileTemplateProvider
import noria.model.ActionContext

internal object AmperLangFileTemplateProvider : FileTemplateProvider {

  /**
   * The file address is ignored, so every address, including null, gets the same list in the same
   * order.
   */
  override fun templates(fileAddress: FileAddress?): List<FileTemplate> {
    return listOf(
        Lib,
        AndroidApp,
        IOSApp,
        ComposeDesktopApp,
        AnyApp,
    )
  }

  /**
   * The offset is that of the first marker, taken before any removal, so it stays correct for the
   * first marker. For example, in `product = "<caret>"` the marker starts at 11, and the result is
   * `product = ""` with caret 11. With no marker, indexOf gives -1.
   */
  internal fun substituteCaret(body: () -> String): FileTemplate.Result {
    val finalText = body()
    val caretPos = finalText
      .indexOf("<caret>")
      .toLong()
    return FileTemplate.Result(
      finalText.replace("<caret>", ""),
      caretPos,
    )
  }

  internal object Lib : FileTemplate {
    override val name: String = "Library"

    override suspend fun apply(actionContext: ActionContext, name: String, fileAddress: FileAddress?): FileTemplate.Result =
      substituteCaret {
        """
product = {
  type = "lib"
  platforms = {<caret>}
}
        """.trimIndent()
      }
  }

  internal object AndroidApp : FileTemplate {
    override val name: String = "Android App"

    /**
     * `${'$'}` writes a literal dollar sign, so "$compose.foundation" reaches the file as text
     * instead of being read as a Kotlin string template.
     */
    override suspend fun apply(actionContext: ActionContext, name: String, fileAddress: FileAddress?): FileTemplate.Result =
      substituteCaret {
        """
product = "android/app"<caret>

dependencies {
  "${'$'}compose.foundation"
  "${'$'}compose.material3"
  "androidx.activity:activity-compose:1.8.2"
  "androidx.appcompat:appcompat:1.6.1"
}

settings {
  compose {
    enabled = true
  }
}
        """.trimIndent()
      }
  }

  internal object IOSApp : FileTemplate {
    override val name: String = "iOS App"

    override suspend fun apply(actionContext: ActionContext, name: String, fileAddress: FileAddress?): FileTemplate.Result =
      substituteCaret {
        """
product = "ios/app"

dependencies {
  "${'$'}compose.foundation"
  "${'$'}compose.material3"
}

settings {
  compose { enabled = true }
  ios {
    teamId = "<caret>"
  }
}
        """.trimIndent()
      }
  }

  internal object ComposeDesktopApp : FileTemplate {
    override val name: String = "Compose Desktop App"

    override suspend fun apply(actionContext: ActionContext, name: String, fileAddress: FileAddress?): FileTemplate.Result =
      substituteCaret {
        """
product = "jvm/app"<caret>

dependencies {
  "${'$'}compose.foundation"
  "${'$'}compose.material3"
  "${'$'}compose.desktop.currentOs"
}

settings {
  compose { enabled = true }
}
        """.trimIndent()
      }
  }

  internal object AnyApp : FileTemplate {
    override val name: String = "Other"

    override suspend fun apply(actionContext: ActionContext, name: String, fileAddress: FileAddress?): FileTemplate.Result =
      substituteCaret {
        """product = "<caret>""""
      }
  }

  override val hideAiTemplate: Boolean = true
}
