package options

/**
 * One value an option can take; the id is what a selection is stored and compared by.
 */
data class OptionValue(@JvmField val id: String)
