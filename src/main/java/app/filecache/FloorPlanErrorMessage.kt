/*
 * Builds, only when invoked, the debug log text for a failed floor plan load.
 */
package app.filecache

class FloorPlanErrorMessage(val cause: Throwable) : () -> Any {
    override fun invoke(): Any = "Error getting floor plans: ${cause.message}"
}
