// Stand-in: host text operations.
package andel.operation

/** (offset, deleted, inserted), each offset in the text before all edits. */
class Operation(val edits: List<Triple<Long, String, String>>) {
  companion object {
    fun replaceAt(offset: Long, deleted: String, inserted: String, length: Long) = Operation(listOf(Triple(offset, deleted, inserted)))
    fun deleteAt(offset: Long, deleted: String, length: Long) = replaceAt(offset, deleted, "", length)
    fun insertAt(offset: Long, inserted: String, length: Long) = replaceAt(offset, "", inserted, length)
  }
}

/** An insertion goes before a deletion at the same offset. */
fun List<Operation>.composeAll() = Operation(flatMap { it.edits }.sortedWith(compareBy({ it.first }, { it.second.length })))
