/*
 * Holds an id and a name; equality and hash use both, but toString returns only the name, so
 * objects with different ids can print alike.
 */
package app.shortcut3

class NamedId(
    val id: Int,
    val name: String,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NamedId) return false

        if (id != other.id) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return name
    }
}
