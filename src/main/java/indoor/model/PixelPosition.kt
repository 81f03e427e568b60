/*
 * Pixel coordinates with an optional deviation; the shared empty instance uses the -1 defaults.
 */
package indoor.model

data class PixelPosition(
    val x: Double = -1.0,
    val y: Double = -1.0,
    val maxDeviation: Double? = null
) {

    companion object {
        @JvmField
        val empty: PixelPosition = PixelPosition()
    }
}
