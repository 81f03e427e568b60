package tasks

/**
 * A queue of tasks that hands each queued item to its callback when the item is released.
 */
interface TaskQueue {

    interface Callback {
        fun release(item: Any?)
    }
}
