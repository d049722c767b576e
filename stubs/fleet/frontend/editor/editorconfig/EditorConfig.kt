// Stand-in: host editor config.
package fleet.frontend.editor.editorconfig

import fleet.frontend.document.Document

fun Document.getFileAddress() = fileAddress
