/*
 * Log-message supplier that returns the fixed text OC onSet.
 */
package app.callevents

/**
 * OC onSet
 */
internal object OcOnSetMessage : (() -> Any) {
    override fun invoke(): Any {
        return "OC onSet"
    }
}
