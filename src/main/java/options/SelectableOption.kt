package options

/**
 * One entry of an options list: its value (null when the entry carries none) and whether it is
 * the selected one.
 */
data class SelectableOption(@JvmField val value: OptionValue?, @JvmField val selected: Boolean)
