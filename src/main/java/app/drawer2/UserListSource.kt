/*
 * An ItemSource that also exposes a list of ViewItem entries, any of which may be null.
 */
package app.drawer2

import cellitem.ViewItem
import app.feature3.ItemSource

interface UserListSource : ItemSource {
  val userList: List<ViewItem?>
}
