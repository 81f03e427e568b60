package core

import java.util.concurrent.ConcurrentHashMap

/**
 * What the app keeps for one server session only: values by name, and the names of the keys the
 * session handed out. The service clears both before each new connection, so nothing of the last
 * session carries over to the next one.
 */
object SessionCache {
    @JvmField
    val entries: MutableMap<String, Any> = ConcurrentHashMap()

    @JvmField
    val keys: MutableSet<String> = ConcurrentHashMap.newKeySet()
}
