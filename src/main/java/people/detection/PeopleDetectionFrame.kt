/*
 * Immutable value carrying a people count, the seconds since detection and two int lists, xs and
 * ys, that can be passed through an Android Parcel. writeToParcel and createFromParcel must keep
 * the same order: two ints, then xs, then ys as int arrays. equals and hashCode compare all four
 * fields, using list equality for the coordinates.
 */
package people.detection

import android.os.Parcel
import android.os.Parcelable

class PeopleDetectionFrame (
        val peopleCount: Int,
        val secondsSinceDetection: Int,
        val xs: List<Int>,
        val ys: List<Int>
) : Parcelable {

    /**
     * Naming the companion CREATOR produces the static CREATOR field that Android looks up to
     * rebuild Parcelable objects.
     */
    companion object CREATOR : Parcelable.Creator<PeopleDetectionFrame> {
        override fun createFromParcel(parcel: Parcel): PeopleDetectionFrame {
            return PeopleDetectionFrame(
                    peopleCount = parcel.readInt(),
                    secondsSinceDetection = parcel.readInt(),
                    xs = parcel.createIntArray()!!.toList(),
                    ys = parcel.createIntArray()!!.toList()
            )
        }

        override fun newArray(size: Int): Array<PeopleDetectionFrame?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "PeopleDetectionFrame(peopleCount=$peopleCount, " +
                "secondsSinceDetection=$secondsSinceDetection, " +
                "xs=$xs, " +
                "ys=$ys)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(peopleCount)
        parcel.writeInt(secondsSinceDetection)
        // Example: xs of [3, 5] is written as a length of 2 followed by 3 and 5.
        parcel.writeIntArray(xs.toIntArray())
        parcel.writeIntArray(ys.toIntArray())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PeopleDetectionFrame) return false

        if (peopleCount != other.peopleCount) return false
        if (secondsSinceDetection != other.secondsSinceDetection) return false
        if (xs != other.xs) return false
        if (ys != other.ys) return false

        return true
    }

    override fun hashCode(): Int {
        var result = peopleCount
        // Example: with peopleCount 2 and secondsSinceDetection 4, result is 31 * 2 + 4 = 66
        // before the two list hashes are folded in.
        result = 31 * result + secondsSinceDetection
        result = 31 * result + xs.hashCode()
        result = 31 * result + ys.hashCode()
        return result
    }
}
