/*
 * Registers Amper module and template files as YAML media types, plus a paste post-processor that
 * turns pasted Gradle-style dependency lines into Amper dependency entries. The processor applies
 * only in `module.yaml` or `*.module-template.yaml` files, and only when a pasted line holds a
 * known configuration call or a `//` comment. Starting at the pasted line, it walks the document
 * line by line and collects edits against the unedited text. It stops at the first line that
 * matches neither form, then composes all collected edits and applies them in one mutation.
 */
package fleet.plugins.amper.frontend

import andel.operation.Operation
import andel.operation.composeAll
import fleet.api.workspace.document.MediaType
import fleet.common.language.FileNameMatcher
import fleet.frontend.document.mutate
import fleet.frontend.editor.DbMutableEditor
import fleet.frontend.editor.editorconfig.getFileAddress
import fleet.frontend.icons.IconKeys
import fleet.frontend.language.registerMediaType
import fleet.frontend.template.fileTemplates
import fleet.kernel.plugins.ContributionScope
import fleet.language.yaml.YamlPastePostProcessorEntity
import fleet.language.yaml.yamlLanguageId

/**
 * Maps old dependency scope configurations as key to new, amper module esque (leaf)
 * dependency scopes as values.
 */
internal val prefixToSuffixMapper = mapOf(
  "api" to "",
  "implementation" to "",
  "testImplementation" to "",
  "compileOnly" to "compile-only",
  "compileOnlyApi" to "compile-only",
  "testCompileOnly" to "compile-only",
  "runtimeOnly" to "runtime-only",
  "testRuntimeOnly" to "runtime-only",
)

// true for lines like `implementation("...` or lines that are (list item) `//` comments
private fun String?.containsAnyPrefixOrComment() =
  this?.let { str ->
    prefixToSuffixMapper.keys.any {
      // The comment test does not depend on the key, so any `//` line matches, including a list
      // item such as `- // note` once the dash is trimmed.
      str.contains("$it(\"") || str.trim().trimStart('-').trim().startsWith("//")
    }
  } ?: false


fun ContributionScope.registerYamlExtensions() {
  // Module files are matched by exact file name, whereas templates below are matched by extension.
  registerMediaType(FileNameMatcher.Name("module.yaml"), mediaType = MediaType("text", "amper-module",),
                    languageId = yamlLanguageId, icon = IconKeys.FileTypes.amper,
                    humanReadableCategory = "Amper Module (YAML)", akaFileExtension = "yaml")

  registerMediaType(FileNameMatcher.Extension("module-template.yaml"),
                    mediaType = MediaType("text", "amper-template"),
                    languageId = yamlLanguageId, icon = IconKeys.FileTypes.amper,
                    humanReadableCategory = "Amper Template", akaFileExtension = "yaml")

  fileTemplates(yamlLanguageId, AmperFileTemplateProvider)

  new(YamlPastePostProcessorEntity::class) {
    // The file-name test mirrors the two media types registered above, and at least one pasted
    // line must also match.
    applicable = { input ->
      val fileAddress = document.getFileAddress()
      val name = fileAddress?.path?.name
      name != null && ((name == "module.yaml") || name.endsWith(".module-template.yaml")) && input.any { it.containsAnyPrefixOrComment() }
    }
    processor = { initialPasteOffset ->
      (this as? DbMutableEditor)?.run {
        val document = dbEditor.document
        var line = document.text.lineAtCharOffset(initialPasteOffset)
        var _lineToString = line?.toString()

        val allEdits = ArrayList<Operation>()
        // Every operation is built with this length and with offsets into the text before any
        // edit, so later lines need no offset shifting while edits are collected.
        val documentCharsCount = document.text.charsCount()
        // Scanning continues until a line matches neither form or the document ends, which yields
        // a null line.
        while (_lineToString.containsAnyPrefixOrComment()) {
          val lineToString = _lineToString!!
          val commentsStartOffset = lineToString.indexOf("//")
          if (commentsStartOffset >= 0) {
            // Only the first `//` on the line becomes a YAML `#` comment.
            allEdits.add(Operation.replaceAt(line!!.fromChar + commentsStartOffset, "//", "#", documentCharsCount))
          }
          val indexOfDependency = lineToString.indexOfAny(prefixToSuffixMapper.keys.map { "$it(\"" })

          if (indexOfDependency < 0) {
            // comment-only list item: drop the dash in front of the comment
            val indexOfLeadingDash = lineToString.indexOf('-')
            // The dash must sit after column zero and before the comment, with only blanks between
            // them; for example, `  - // x` becomes `   # x`.
            if (indexOfLeadingDash > 0 && indexOfLeadingDash < commentsStartOffset) {
              if (lineToString.substring(indexOfLeadingDash + 1, commentsStartOffset).isBlank()) {
                allEdits.add(Operation.deleteAt(line!!.fromChar + indexOfLeadingDash, "-", documentCharsCount))
              }
            }
            line = line?.next()
            _lineToString = line?.toString()
            continue
          }

          // whitespace directly before the dependency configuration
          val whitespaceBefore = StringBuilder()
          lineToString.toCharArray().let {
            var index = indexOfDependency - 1
            // Walks left from the call, collecting the whitespace run in its original order.
            while (index >= 0 && it[index].isWhitespace()) {
              whitespaceBefore.insert(0, it[index])
              index--
            }
          }
          // the name runs up to the `(` of the matched call, not to a `(` earlier in the line
          val dependencyName = lineToString.substring(indexOfDependency, lineToString.indexOf('(', indexOfDependency))
          // All but the first whitespace char are removed, so exactly one stays between a list
          // dash and the coordinate.
          val whitespaceToRemove = if (whitespaceBefore.isEmpty()) "" else whitespaceBefore.substring(1)

          // remove `implementation("` keeping a single whitespace char in front of the dependency
          allEdits.add(Operation.deleteAt(
            line!!.fromChar + indexOfDependency - whitespaceBefore.length + (if (whitespaceBefore.isEmpty()) 0L else 1L),
            whitespaceToRemove + dependencyName + "(\"",
            documentCharsCount))

          // remove the closing `")` and append the mapped scope, if any: implementation("foo") -> foo
          val indexOfDependencyClosingBracket = lineToString.indexOf("\")", indexOfDependency)
          // Without a closing `")` on this line, only the opening part is removed.
          if (indexOfDependencyClosingBracket >= 0) {
            allEdits.add(Operation.deleteAt(line.fromChar + indexOfDependencyClosingBracket, "\")", documentCharsCount))
            // For `- compileOnly("a:b:1")`, the call starts at 2 with one space before it, so
            // `compileOnly("` is deleted from offset 2. Deleting `")` and inserting `:
            // compile-only` at that spot yields `- a:b:1: compile-only`.
            prefixToSuffixMapper[dependencyName]?.takeIf { it.isNotEmpty() }?.let {
              allEdits.add(Operation.insertAt(line.fromChar + indexOfDependencyClosingBracket, ": $it", documentCharsCount))
            }
          }

          // `line` is non-null here after the earlier `!!`, so the next line is read directly.
          line = line.next()
          _lineToString = line?.toString()
        }
        // No mutation runs when the scan collected no edits.
        if (allEdits.isNotEmpty()) document.mutate(changeScope) {
          edit(allEdits.composeAll())
        }
      }
    }
  }
}
