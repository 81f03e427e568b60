package threadcontext

/**
 * Binary min-heap stored in an array: the children of slot i are at 2i+1 and 2i+2, and every
 * parent is <= its children.
 */
class PriorityHeap<T> where T : HeapNode, T : Comparable<T> {

    @JvmField
    var items: Array<T?>? = null

    @Volatile
    private var size = 0

    @Synchronized
    fun add(node: T) {
        node.heap = this
        val currItems = items
        val items = if (currItems == null) {
            @Suppress("UNCHECKED_CAST")
            val newItems = arrayOfNulls<HeapNode>(4) as Array<T?>
            this.items = newItems
            newItems
        } else if (size >= currItems.size) {
            val newItems = currItems.copyOf(size * 2)
            this.items = newItems
            newItems
        } else {
            currItems
        }
        items[size++] = node
        // A node's index must always equal its array slot; swap keeps this true.
        node.index = size - 1
        siftUp(index = size - 1)
    }

    /**
     * Slot 0 is cleared when the last node is removed, so an empty heap yields null.
     */
    fun peek(): T? = items?.get(0)

    fun isEmpty(): Boolean = size == 0

    @Synchronized
    fun poll(): T? = if (size > 0) removeAt(0) else null

    fun removeAt(index: Int): T {
        // Move the last element to the removed position
        val items = this.items!!
        var index = index
        size--
        if (index < size) {
            // Fills the hole with the last element. It then sifts up if that element is smaller
            // than its parent, otherwise it sifts down.
            swap(index, size)
            val parentIndex = (index - 1) / 2
            if (index > 0 && items[index]!! < items[parentIndex]!!) {
                swap(index, parentIndex)
                siftUp(parentIndex)
            } else {
                while (true) {
                    val leftIndex = 2 * index + 1
                    if (leftIndex >= size) break

                    var minIndex = leftIndex
                    val rightIndex = leftIndex + 1
                    if (rightIndex < size && items[rightIndex]!! < items[leftIndex]!!) {
                        minIndex = rightIndex
                    }
                    if (items[index]!! <= items[minIndex]!!) break
                    swap(index, minIndex)
                    index = minIndex
                }
            }
        }
        // After the swap, the removed node sits in the old last slot.
        val topNode = items[size]!!
        items[size] = null
        // Clearing heap and setting index to -1 marks the node as no longer in any heap.
        topNode.apply {
            heap = null
            this.index = -1
        }
        return topNode
    }

    fun siftUp(index: Int) {
        var index = index
        while (index > 0) {
            val parentIndex = (index - 1) / 2
            val items = items!!
            if (items[parentIndex]!! <= items[index]!!) break
            swap(index, parentIndex)
            index = parentIndex
        }
    }

    fun swap(a: Int, b: Int) {
        val items = items!!
        val valueA = items[b]!!
        val valueB = items[a]!!
        items[a] = valueA
        items[b] = valueB
        valueA.index = a
        valueB.index = b
    }
}
