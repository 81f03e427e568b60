package measurement

/**
 * The flag values in force; none are set unless added here.
 */
object Flags {
    @JvmField
    val all: FlagValue = FlagValue(emptyMap())
}
