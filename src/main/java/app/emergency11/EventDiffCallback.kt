package app.emergency11

import androidx.recyclerview.widget.n_2

class EventDiffCallback(
    val oldList: List<IncomingEmergencyData>,
    val newList: List<IncomingEmergencyData>
) : n_2.b_2() {

    override fun e(): Int = oldList.size
    override fun d(): Int = newList.size

    /**
     * a matches by title alone; b holds only for the identical instance, never for merely equal
     * items.
     */
    override fun a(oldPos: Int, newPos: Int): Boolean =
        oldList[oldPos].title == newList[newPos].title

    override fun b(oldPos: Int, newPos: Int): Boolean =
        oldList[oldPos] === newList[newPos]
}
