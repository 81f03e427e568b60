package conference.ui

import app.conference3.CallUserAdapterItem

/**
 * Builds the log text lazily, only when the logger invokes it.
 */
class ItemClickMessage(
    val position: Int,
    val item: CallUserAdapterItem
) : () -> String {
    override fun invoke(): String {
        return "initListeners.onClick position=$position, item=${item.user}"
    }
}
