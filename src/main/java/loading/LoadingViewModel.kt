package loading

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * View model of a screen that shows a progress indicator while its work runs; loading is turned on
 * when the work starts (TaskDispatcher kind 28).
 */
class LoadingViewModel : ViewModel() {
    @JvmField
    val loading: MutableLiveData<Boolean> = MutableLiveData(false)
}
