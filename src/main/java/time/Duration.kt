package time

class Duration : Comparable<Duration> {
    // instances carry no state, so any two compare as equal
    override fun compareTo(other: Duration): Int = 0

    companion object {
        const val INFINITE: Long = Long.MAX_VALUE

        const val NEG_INFINITE: Long = -9223372036854775805L

        private const val MAX_NANOS = 4611686018426999999L
        private const val MAX_MILLIS = 4611686018427387903L
        private const val MAX_NANOS_IN_MILLIS = 4611686018426L

        /**
         * This runs when the companion loads, so a constant out of range fails with AssertionError
         * on first use.
         */
        init {
            validateRaw(0L)
            validateRaw(INFINITE)
            validateRaw(NEG_INFINITE)
        }

        /**
         * Checks a raw duration value: an even value holds nanoseconds, an odd one milliseconds,
         * each shifted left by one bit.
         */
        @JvmStatic
        fun validateRaw(raw: Long): Long {
            // Only the lowest bit is read, so this tests whether raw is odd or even. Raw 6 is even
            // and holds 3 ns.
            if ((raw.toInt() and 1) == 0) {
                val nanos = raw shr 1
                if (-MAX_NANOS > nanos || MAX_NANOS < nanos) {
                    throw AssertionError("$nanos ns is out of nanoseconds range")
                }
            } else {
                val millis = raw shr 1
                if (-MAX_MILLIS > millis || MAX_MILLIS < millis) {
                    throw AssertionError("$millis ms is out of milliseconds range")
                }
                // A millisecond count that fits the nanosecond range has to be stored as
                // nanoseconds. Raw 7 gives 3 ms, which fails here.
                if (-MAX_NANOS_IN_MILLIS <= millis && MAX_NANOS_IN_MILLIS >= millis) {
                    throw AssertionError("$millis ms is denormalized")
                }
            }
            return raw
        }
    }
}
