/*
 * Named profile item whose color comes from a parsed string. A null string falls back to gray, and
 * so does a string that fails to parse, after a logged warning.
 */
package app.userprofile3

import logging.Logger2
import app.menu.ColorParser
import com.norvivex.flex.ptt100.R

class Status(name: String?, colorString: String?) : ProfileItem(
    R.string.userprofile_status_title, name,
    colorString?.let {
      try {
        ColorParser.parseColor(colorString)
      } catch (e: Exception) {
        Logger2.w { "Color parsing error for string: $colorString, error: ${e.message}" }
        grayColor
      }
    } ?: grayColor
) {
  override fun toString(): String {
    return "Status(name: $name, color:$color)"
  }
}
