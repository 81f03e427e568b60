package util

/**
 * Size arithmetic for hash-based collections.
 */
object MathUtils {

    private const val INT_MAX_POWER_OF_TWO = 1 shl 30

    /**
     * The Retrofit of the cloud client built last; its converters read the cloud's error bodies.
     */
    @JvmField
    var retrofit: retrofit2.Retrofit? = null

    /**
     * The initial capacity that holds expectedSize entries without a rehash at the default load
     * factor of 0.75.
     */
    @JvmStatic
    fun hashCapacity(expectedSize: Int): Int = when {
        expectedSize < 0 -> expectedSize
        expectedSize < 3 -> expectedSize + 1
        expectedSize < INT_MAX_POWER_OF_TWO -> ((expectedSize / 0.75f) + 1.0f).toInt()
        else -> Int.MAX_VALUE
    }

    @JvmStatic
    fun addSuppressed(target: Throwable, suppressed: Throwable) {
        if (target !== suppressed) {
            target.addSuppressed(suppressed)
        }
    }
}
