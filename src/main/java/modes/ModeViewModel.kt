package modes

import androidx.lifecycle.ViewModel
import results.ModeState
import rx.dispatch.StateLiveData

/**
 * Holds the mode the screen is in; TaskDispatcher kind 1 logs and publishes each new mode.
 */
class ModeViewModel : ViewModel() {
    @JvmField
    val mode: StateLiveData<ModeState> = StateLiveData()
}
