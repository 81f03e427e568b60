package options

/**
 * Holds the value shown when no option of a list is selected.
 */
class OptionDefaults {
    companion object {
        /** Shown when no option is selected or the selected one has no value. */
        @JvmField
        val DEFAULT = OptionValue("")
    }
}
