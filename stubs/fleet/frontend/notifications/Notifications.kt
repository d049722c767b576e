// Stand-in: host notifications.
package fleet.frontend.notifications

import com.jetbrains.rhizomedb.ChangeScope

/** (title, message) */
val notifications = ArrayList<Pair<String, String>>()

fun ChangeScope.createErrorNotification(message: String, title: String) = notifications.add(title to message)
