// Stand-in: host file name matchers.
package fleet.common.language

sealed class FileNameMatcher(val matches: (String) -> Boolean) {
  data class Extension(val extension: String) : FileNameMatcher({ it.endsWith(".$extension") })
  data class Name(val name: String) : FileNameMatcher({ it == name })
}
