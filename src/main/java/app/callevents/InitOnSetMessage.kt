/*
 * Log-message supplier that returns the fixed text init onSet.
 */
package app.callevents

/**
 * init onSet
 */
internal object InitOnSetMessage : (() -> Any) {
    override fun invoke(): Any {
        return "init onSet"
    }
}
