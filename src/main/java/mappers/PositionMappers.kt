package mappers

import android.location.Location
import com.norvivex.connectiongateway.retrofit.map.dto.MaptoolPosition
import io.reactivex.functions.Function

/**
 * Mappers of location streams to the positions sent to the gateway.
 */
object PositionMappers {
    /** Wraps a location fix into the position sent to the gateway. */
    @JvmField
    val TO_POSITION: Function<Location, MaptoolPosition> = Function { location -> MaptoolPosition(location) }
}
