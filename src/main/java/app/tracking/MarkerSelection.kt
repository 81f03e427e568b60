/*
 * Data class bundling five independent boolean flags, compared by value.
 */
package app.tracking

data class MarkerSelection(
    val talking: Boolean,
    val timePassed: Boolean,
    val current: Boolean,
    val bridge: Boolean,
    val emergency: Boolean
)
