/*
 * Gson-mapped channel zone whose ordering and identity differ: sorting is by name, while equals
 * and hashCode use only id.
 */
package channels

import com.google.gson.annotations.SerializedName

class ChannelZone : Comparable<ChannelZone> {
    /**
     * Gson fills these vals reflectively after the no-arg constructor runs, so a missing JSON key
     * leaves the default shown.
     */
    @SerializedName("id")
    val id: Int = 0

    @SerializedName("name")
    val name: String = ""

    @SerializedName("description")
    val description: String = ""

    @SerializedName("channels")
    val channels: List<Int> = emptyList()

    /**
     * Two zones with the same name compare as 0, yet they are unequal if their ids differ.
     */
    override fun compareTo(other: ChannelZone): Int {
        return name.compareTo(other.name)
    }

    override fun toString(): String = "ChannelZone(id=$id, name=$name, channels=$channels)"

    override fun equals(other: Any?): Boolean = other is ChannelZone && other.id == id

    override fun hashCode(): Int = id
}
