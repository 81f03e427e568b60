package app.circleanim

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.feature3.FeatureWrapper
import app.history.ChannelController

/**
 * Swipe-to-refresh of the history list: a swipe always reloads the current channel's history into
 * the fragment, forced.
 */
class RefreshListener(private val fragment: HistoryFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        FeatureWrapper(ChannelController::class.java).dispatch { controller ->
            controller.manager.getCurrentChannel()!!.loadItems(fragment, true)
        }
    }
}
