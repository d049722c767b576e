// Stand-in: host transactions, run at once.
package fleet.kernel

import com.jetbrains.rhizomedb.ChangeScope

suspend fun <T> change(body: ChangeScope.() -> T): T = ChangeScope().body()
