package emergency2

/**
 * Turns a plain text into the form shown to the user, e.g. prefixed with an alert label.
 */
interface TextResolver {
    fun resolveText(label: String): String
}
