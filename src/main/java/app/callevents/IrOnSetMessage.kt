/*
 * Log-message supplier that returns the fixed text IR onSet.
 */
package app.callevents

/**
 * IR onSet
 */
internal object IrOnSetMessage : (() -> Any) {
    override fun invoke(): Any {
        return "IR onSet"
    }
}
