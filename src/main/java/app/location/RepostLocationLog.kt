/*
 * Log text for a reposted location, giving its old and new time and its description.
 */
package app.location

import android.location.Location
import app.ui.describe
import java.util.Date

internal class RepostLocationLog(
  val start: Date,
  private val end: Date,
  val location: Location
) : () -> String {
  override fun invoke(): String {
    val describe = location.describe()
    return "reposting location with a new time $start -> $end: location=$describe"
  }
}
