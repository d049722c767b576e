// Stand-in: host editors.
package fleet.frontend.editor

import com.jetbrains.rhizomedb.ChangeScope
import fleet.frontend.document.Document

open class Editor(val document: Document)

class DbMutableEditor(val dbEditor: Editor, val changeScope: ChangeScope) : Editor(dbEditor.document)
