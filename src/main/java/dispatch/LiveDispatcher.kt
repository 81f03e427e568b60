package dispatch

import androidx.lifecycle.MutableLiveData

/**
 * Hands the dispatch state to the UI as live data: whether dispatching is on, paired with the
 * number of pending items. ActionHandler kind 11 publishes each new pair.
 */
class LiveDispatcher {
    @JvmField
    val stateLiveData: MutableLiveData<Pair<Boolean, Int>> = MutableLiveData()
}
