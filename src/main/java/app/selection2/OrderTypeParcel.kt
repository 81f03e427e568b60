/*
 * Parcelable carrying an id and a type; the type travels as a name string from
 * UiHelpers.receiverTypeName and is read back through UiHelpers.parseReceiverType.
 */
package app.selection2

import android.os.Parcel
import android.os.Parcelable
import unnamed.UiHelpers

class OrderTypeParcel(@JvmField val id: Int, @JvmField val type: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(UiHelpers.receiverTypeName(type))
    }

    class ParcelCreator : Parcelable.Creator<OrderTypeParcel> {
        /**
         * Reads in write order: the int first, then the string.
         */
        override fun createFromParcel(parcel: Parcel): OrderTypeParcel {
            return OrderTypeParcel(parcel.readInt(), UiHelpers.parseReceiverType(parcel.readString()))
        }

        override fun newArray(size: Int): Array<OrderTypeParcel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Android finds the creator through this static CREATOR field.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderTypeParcel> = ParcelCreator()
    }
}
