/*
 * Supplies a fixed log message string each time it is invoked.
 */
package app.emergency11

object BindDataLogMessage : () -> String {
    
    override fun invoke (): String = "bindData"
    
}
