// Stand-in: host documents.
package fleet.frontend.document

import andel.operation.Operation
import andel.text.Text
import com.jetbrains.rhizomedb.ChangeScope
import fleet.api.FileAddress

class Document(var text: Text, val fileAddress: FileAddress?) {
  /** Fails where an edit's deleted text is not at its offset. */
  fun edit(operation: Operation) {
    val old = text.toString()
    val new = StringBuilder()
    var at = 0
    for ((offset, deleted, inserted) in operation.edits) {
      check(offset >= at && old.startsWith(deleted, offset.toInt())) { "'$deleted' is not at $offset" }
      new.append(old, at, offset.toInt()).append(inserted)
      at = offset.toInt() + deleted.length
    }
    text = Text(new.append(old, at, old.length).toString())
  }
}

fun Document.mutate(changeScope: ChangeScope, body: Document.() -> Unit) = body()

/** The host stand-in keeps no unsaved documents. */
suspend fun saveAllFiles() {}
