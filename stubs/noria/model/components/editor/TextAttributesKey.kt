// Stand-in: host highlighting keys.
package noria.model.components.editor

data class TextAttributesKey(val name: String)
