// Stand-in: host theme keys and action context.
package noria.model

data class ThemeKey<T>(val id: String)

interface ActionContext
