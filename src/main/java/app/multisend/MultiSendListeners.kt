package app.multisend

import android.view.View
import com.norvivex.flex.app.main.view.SortType
import com.norvivex.flex.app.main.view.SortTypeSelectDialog

/**
 * Click listeners shared by the receiver selection screens.
 */
object MultiSendListeners {

    /**
     * The sort button opens the sort order dialog for the channel-list key, the one
     * FilterViewModel reads through channelListSortOrder.
     */
    @JvmField
    val sortClick = View.OnClickListener { SortTypeSelectDialog.show(SortType.PTT) }
}
