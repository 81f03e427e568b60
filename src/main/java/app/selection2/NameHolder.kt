package app.selection2

/**
 * Immutable holder for a single string value.
 */
class NameHolder(val value: String)
