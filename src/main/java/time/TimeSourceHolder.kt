/*
 * Forwards markNow and toString to the single MonotonicTimeSource instance.
 */
package time

object TimeSourceHolder {
    val source: MonotonicTimeSource = MonotonicTimeSource

    fun markNow(): ClockMark = source.markNow()

    override fun toString(): String = source.toString()
}
