package app.callevents

/**
 * SS onSet
 */
internal object SsOnSetMessage : (() -> Any) {
    /**
     * Fixed log text supplier; the string is returned typed as Any.
     */
    override fun invoke(): Any {
        return "SS onSet"
    }
}
