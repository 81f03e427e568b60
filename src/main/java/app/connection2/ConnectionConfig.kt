/*
 * Holds connection settings that several threads may read and write: each field is volatile, and
 * operations touching several fields lock on the instance. synchronizedCopy takes a snapshot, and
 * updateFrom overwrites every field from another config and reports whether anything differed.
 */
package app.connection2

data class ConnectionConfig(
    @Volatile var address: String = "",
    @Volatile var port: Int = 0,
    @Volatile var user: String = "",
    @Volatile var userPhrase: String = "",
    @Volatile var deviceId: String = "",
    @Volatile var directGroup: String = "",
    @Volatile var isApiVersion56: Boolean = false
) {

    // Copies all fields while holding this instance's lock.
    fun synchronizedCopy(): ConnectionConfig {
        // Only the field reads run under the lock, so the snapshot cannot mix fields from before
        // and after a concurrent updateFrom.
        val result = ConnectionConfig()
        synchronized(this) {
            result.address = address
            result.port = port
            result.user = user
            result.userPhrase = userPhrase
            result.deviceId = deviceId
            result.directGroup = directGroup
            result.isApiVersion56 = isApiVersion56
        }
        return result
    }

    @Synchronized
    fun updateFrom(c: ConnectionConfig): Boolean {
        // Writes only when some field differs: a config equal except for port 0 versus 8080
        // returns true and replaces all seven fields, while an identical one returns false.
        if (address != c.address ||
            port != c.port ||
            user != c.user ||
            userPhrase != c.userPhrase ||
            deviceId != c.deviceId ||
            directGroup != c.directGroup ||
            isApiVersion56 != c.isApiVersion56
        ) {
            address = c.address
            port = c.port
            user = c.user
            userPhrase = c.userPhrase
            directGroup = c.directGroup
            deviceId = c.deviceId
            isApiVersion56 = c.isApiVersion56
            return true
        }
        return false
    }
}
