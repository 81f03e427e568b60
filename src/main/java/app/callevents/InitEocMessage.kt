/*
 * Log-message supplier that returns the fixed text init EOC.
 */
package app.callevents

/**
 * init EOC
 */
internal object InitEocMessage : (() -> Any) {
    override fun invoke(): Any {
        return "init EOC"
    }
}
