package threadcontext

/**
 * PriorityHeap sets heap and index on add and keeps index equal to the node's slot. Removal resets
 * them to null and -1.
 */
interface HeapNode {

    var heap: PriorityHeap<*>?

    var index: Int
}
