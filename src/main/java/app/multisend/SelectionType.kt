package app.multisend

/**
 * The kinds of rows in the selection list. The adapter's view type is the ordinal.
 */
enum class SelectionType {
    None,
    Choice,
    Group,
    Toggle
}
