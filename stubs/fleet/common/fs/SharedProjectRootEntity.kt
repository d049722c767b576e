// Stand-in: host project roots.
package fleet.common.fs

import com.jetbrains.rhizomedb.Entity
import fleet.api.FileAddress

class SharedProjectRootEntity : Entity() {
  lateinit var fileAddress: FileAddress
}
