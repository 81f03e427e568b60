package app.emergency11

import androidx.recyclerview.widget.DiffUtil

class EventDiffCallback(
    val oldList: List<IncomingEmergencyData>,
    val newList: List<IncomingEmergencyData>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size
    override fun getNewListSize(): Int = newList.size

    /**
     * Items match by title alone; contents match only for the identical instance, never for merely equal
     * items.
     */
    override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean =
        oldList[oldPos].title == newList[newPos].title

    override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean =
        oldList[oldPos] === newList[newPos]
}
