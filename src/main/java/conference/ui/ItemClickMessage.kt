/*
 * Builds the log text for a tile click: the position and the tapped item's user.
 */
package conference.ui

import app.conference3.ConferenceCallViewHolder

class ItemClickMessage(
    val position: Int,
    val item: ConferenceCallViewHolder
) : () -> String {
    override fun invoke(): String {
        return "initListeners.onClick position=$position, item=${item.user}"
    }
}
