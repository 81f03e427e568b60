/*
 * A mutable waypoint record edited by the form and the presenter. Equality and hash both cover
 * title, description, color and location. Changing any of these after the object is put into a
 * hashed collection therefore changes its hash.
 */
package app.route

import android.location.Location

class WaypointDetails(var title: String = "", var description: String = "", var color: Int = -65536, @Volatile var location: Location = Location("").apply { latitude = 0.0; longitude = 0.0 }) {
  override fun hashCode(): Int {
    var result = title.hashCode()
    result = 31 * result + description.hashCode()
    result = 31 * result + color
    result = 31 * result + location.hashCode()
    return result
  }

  override fun toString(): String = "WaypointDetails(title=$title, description=$description, color=$color, location=$location)"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is WaypointDetails) return false
    if (title != other.title) return false
    if (description != other.description) return false
    if (color != other.color) return false
    if (location != other.location) return false
    return true
  }
}
