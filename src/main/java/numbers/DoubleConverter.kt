package numbers

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Coordinates as the beacon screens store them: rounded half-up to six decimals, the precision
 * their coordinate fields show.
 */
object DoubleConverter {

    private const val COORDINATE_DECIMALS = 6

    fun convert(value: Double): Double =
        BigDecimal.valueOf(value).setScale(COORDINATE_DECIMALS, RoundingMode.HALF_UP).toDouble()

    /**
     * Null for NaN and infinities, which no coordinate field can hold.
     */
    fun toCoordinateOrNull(value: Double): Double? =
        if (value.isNaN() || value.isInfinite()) null else convert(value)
}
