package threadcontext

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Holds each element's prior state in update order. Only indices below count are filled, and size
 * is the count from CountFold.
 */
class ContextSnapshot(val context: CoroutineContext, size: Int) {
    var count: Int
    val values: Array<Any?>
    val elements: Array<ThreadContextElement<Any?>?>
    init {
        count = 0
        values = arrayOfNulls(size)
        elements = arrayOfNulls(size)
    }
}
