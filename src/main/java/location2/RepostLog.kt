/*
 * Lazily builds the debug message for a reposted location, using the Location's string form.
 */
package location2

import android.location.Location

internal class RepostLog(private val location: Location) : () -> String {
    override fun invoke(): String = "repostOldLocationIfNeeded: reposting location=" + this.location
}
