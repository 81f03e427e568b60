package util

/**
 * Helpers for enum-like Int codes that start at 1: the ordinal of a code and the list of the
 * first count codes.
 */
object CallResultMapper {

    @JvmStatic
    fun ordinal(code: Int): Int = code - 1

    @JvmStatic
    fun values(count: Int): IntArray = IntArray(count) { it + 1 }

    /**
     * The uid key a traffic category code is counted under: its ordinal.
     */
    @JvmStatic
    fun uidKey(code: Int): Int = ordinal(code)

    /**
     * The hash of a code, as the enum it stands for would hash: its ordinal.
     */
    @JvmStatic
    fun hashOf(code: Int): Int = ordinal(code)

    /**
     * A Toast duration goes on as it is: Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    @JvmStatic
    fun toToastDuration(duration: Int): Int = duration
}
