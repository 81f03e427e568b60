/*
 * Wraps a string-keyed value map, a concurrent map by default, and compares and hashes by its
 * contents alone.
 */
package app.options

import java.util.concurrent.ConcurrentHashMap

class Properties(
    val data: MutableMap<String, Any> = ConcurrentHashMap()
) {

    override fun toString(): String = "Properties(data=$data)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Properties) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int = data.hashCode()
}
