// Stand-in: host file addresses and results.
package fleet.api

class FsPath(private val path: String) {
  val name get() = path.substringAfterLast('/')
  fun joinToString() = path
}

data class FileAddress(val path: FsPath)

fun <T> Result<T>.errorOrNull(): Throwable? = exceptionOrNull()
