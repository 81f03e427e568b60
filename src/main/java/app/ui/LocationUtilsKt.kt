/*
 * Formats a Location as text. Coordinates use six decimal places, for example 52.5200001 becomes
 * 52.520000. The shared time formatter is created on first use.
 */
@file:JvmName("LocationUtilsKt")

package app.ui

import android.location.Location
import java.util.Date

val timeFormat = lazy(TimeFormatLambda)

fun Location.toLatLonString(): String {
    return "lat: %.6f, lon: %.6f".format(latitude, longitude)
}

fun Location.toCoordinateString(): String {
    return "%.6f, %.6f".format(latitude, longitude)
}

fun Location.describe(): String {
    // Accuracy prints as "none" when absent, and time prints as hours, minutes and seconds.
    return "Location@${hashCode()}(provider=$provider, accuracy=${if (hasAccuracy()) accuracy else "none"}, lat=$latitude, lon=$longitude, time=${timeFormat.value.format(Date(time))}"
}
