package rx.dispatch

import androidx.lifecycle.ViewModel
import app.resultstate.ResultState

/**
 * Shows where a named request stands: result pairs the request's name with its state
 * (TaskDispatcher kind 0 publishes each new pair).
 */
class ResultViewModel : ViewModel() {
    @JvmField
    val result: StateLiveData<Pair<String, ResultState<*>>> = StateLiveData()
}
