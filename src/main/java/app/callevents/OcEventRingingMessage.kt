/*
 * Log-message supplier that returns the fixed text OC EventRinging.
 */
package app.callevents

/**
 * OC EventRinging
 */
internal object OcEventRingingMessage : (() -> Any) {
    override fun invoke(): Any {
        return "OC EventRinging"
    }
}
