package selection

import app.map3.WelsaFen

interface SelectionStore {
    /**
     * removeAt takes a position, while removeAll takes the WelsaFen items themselves.
     */
    fun removeAt(p0: Int)
    fun addAll2(p0: Collection<WelsaFen>?)
    fun removeAll(p0: Collection<WelsaFen>?)
    fun clear()
}
