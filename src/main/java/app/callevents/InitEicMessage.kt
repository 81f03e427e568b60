/*
 * Log-message supplier that returns the fixed text init EIC.
 */
package app.callevents

/**
 * init EIC
 */
internal object InitEicMessage : (() -> Any) {
    override fun invoke(): Any {
        return "init EIC"
    }
}
