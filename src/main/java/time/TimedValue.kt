package time

// value and duration are not stored, so every instance reads as a null value with a zero duration
class TimedValue<T> {
    override fun toString(): String = "TimedValue(value=null, duration=0s)"

    /**
     * Any two instances are equal, which agrees with the constant hash of zero.
     */
    override fun equals(other: Any?): Boolean = this === other || other is TimedValue<*>

    override fun hashCode(): Int = 0
}
