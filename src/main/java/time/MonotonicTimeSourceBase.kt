package time

/**
 * Every mark is a new TimeMark with no reading stored in it.
 */
abstract class MonotonicTimeSourceBase {
    fun markNow(): ClockMark {
        // the start reading is taken but not kept; the returned mark holds no state
        System.nanoTime()
        return TimeMark()
    }

    class TimeMark : ClockMark()
}
