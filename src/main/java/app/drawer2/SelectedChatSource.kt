/*
 * An ItemSource that also exposes the currently selected chat as a ViewItem.
 */
package app.drawer2

import cellitem.ViewItem
import app.feature3.ItemSource

interface SelectedChatSource : ItemSource {
  val selectedChat: ViewItem
}
