/*
 * Base for every profile item: each carries a title string resource, an optional name and a
 * resolved color int. Items sort by name and are equal only when all three fields match. The
 * companion holds shared colors, resolved lazily, and empty role and status placeholders.
 */
package app.userprofile3

import android.os.Build
import app.connect.AppComponentHolder
import com.norvivex.flex.ptt100.R

sealed class ProfileItem(val titleResId: Int, val name: String?, val color: Int) :
    Comparable<ProfileItem> {
  /**
   * When both items are named they sort by name; otherwise the result is 1 only when this item
   * alone has a name, and -1 in every other case.
   */
  override fun compareTo(other: ProfileItem): Int {
    return if (name != null && other.name != null) {
      name.compareTo(other.name)
    } else {
      if (name != null) 1 else -1
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ProfileItem) return false

    if (titleResId != other.titleResId) return false
    if (name != other.name) return false
    if (color != other.color) return false

    return true
  }

  override fun hashCode(): Int {
    var result = titleResId
    result = 31 * result + (name?.hashCode() ?: 0)
    result = 31 * result + color
    return result
  }

  companion object {
    /**
     * Resolved on first read, so the resources must be reachable at that point.
     */
    val grayColor by lazy { resolveColor(R.color.gray_4) }
    val greenColor by lazy { resolveColor(R.color.green_2) }

    val emptyRole: Role = Role(null, listOf())
    val emptyStatus: Status = Status(null, null)

    @Suppress("DEPRECATION")
    fun resolveColor(colorId: Int): Int {
      return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        AppComponentHolder.resources2.getColor(colorId, null)
      } else {
        AppComponentHolder.resources2.getColor(colorId)
      }
    }
  }
}
