/*
 * Carries one status-message shortcut as six immutable fields and lets it cross Android Parcel
 * boundaries. writeToParcel and the CREATOR's createFromParcel must agree on field order and
 * types. equals and hashCode cover all six fields, while toString and the destructuring components
 * expose only part of them.
 */
package app.shortcut3

import android.os.Parcel
import android.os.Parcelable
import app.config.StatusMessage

class Shortcut : StatusMessage, Parcelable {

    val id: Int
    val title: String
    val summary: String
    val position: Int
    val level: Int
    val text: String

    constructor(id: Int, title: String, summary: String, position: Int, level: Int, text: String) {
        this.id = id
        this.title = title
        this.summary = summary
        this.position = position
        this.level = level
        this.text = text
    }

    /** The id, title and summary, in that order, for destructuring. */
    operator fun component1(): Int = id
    operator fun component2(): String = title
    operator fun component3(): String = summary

    /**
     * Returns zero, which means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in this order, and createFromParcel must read them back in the same
     * order. Position and level are written boxed through writeValue rather than as
     * plain ints.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(summary)
        dest.writeValue(position)
        dest.writeValue(level)
        dest.writeString(text)
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + title.hashCode()
        result = 31 * result + summary.hashCode()
        result = 31 * result + position
        result = 31 * result + level
        result = 31 * result + text.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Shortcut) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (summary != other.summary) return false
        if (position != other.position) return false
        if (level != other.level) return false
        if (text != other.text) return false

        return true
    }

    /**
     * Gives only the title, so shortcuts that differ in other fields print alike.
     */
    override fun toString(): String {
        return title
    }

    companion object {

        /**
         * Android looks up a static field named CREATOR when it unparcels; JvmField exposes it as
         * that field rather than behind a companion getter.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<Shortcut> {
            override fun createFromParcel(parcel: Parcel): Shortcut {
                // A null string read back becomes empty, so restored titles, summaries and texts
                // are never null. Position and level come back as boxed values, and the Int casts
                // throw if anything else was written at those places.
                return Shortcut(
                    id = parcel.readInt(),
                    title = parcel.readString() ?: "",
                    summary = parcel.readString() ?: "",
                    position = (parcel.readValue(Shortcut::class.java.classLoader) as Int),
                    level = (parcel.readValue(Shortcut::class.java.classLoader) as Int),
                    text = parcel.readString() ?: "",
                )
            }

            override fun newArray(size: Int): Array<Shortcut?> {
                return arrayOfNulls(size)
            }
        }

    }

}
