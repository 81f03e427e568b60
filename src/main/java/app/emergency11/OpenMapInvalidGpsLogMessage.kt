/*
 * Supplies a fixed log message string each time it is invoked.
 */
package app.emergency11

object OpenMapInvalidGpsLogMessage : () -> String {
    
    override fun invoke (): String = "openMapForSelected: invalid gpsPosition!"
    
}
