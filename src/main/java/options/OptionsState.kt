package options

/**
 * The options shown under one key; at most one of them is expected to be selected.
 */
data class OptionsState(@JvmField val key: String, @JvmField val options: List<SelectableOption>)
