package app.indoor2

import android.location.Location
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Log text includes the accuracy, the provider and the whole Location string.
 */
class LocationUpdateLog(val location: Location) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any =
            "onLocationUpdate accuracy=${location.accuracy}, provider=${location.provider} location=$location"
}
