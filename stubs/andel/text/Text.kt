// Stand-in: host text, read by lines.
package andel.text

class Text(private val string: String) {
  fun charsCount() = string.length.toLong()

  fun lineAtCharOffset(offset: Long): Line? = Line(string.lastIndexOf('\n', offset.toInt() - 1) + 1L)

  override fun toString() = string

  inner class Line(val fromChar: Long) {
    fun next(): Line? = string.indexOf('\n', fromChar.toInt()).takeIf { it >= 0 }?.let { Line(it + 1L) }

    override fun toString() = string.substring(fromChar.toInt()).substringBefore('\n')
  }
}
