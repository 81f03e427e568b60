package text

/**
 * Holds one text value, which may be null.
 */
interface ValueHolder {
    val value: String?
}
