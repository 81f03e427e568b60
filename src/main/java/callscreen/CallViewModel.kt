package callscreen

import androidx.lifecycle.MutableLiveData
import app.errors.ErrorConsumers
import app.call.flow.CallHandler
import app.fenbetec.CallState
import app.fenbetec.ChannelApi
import app.rx.DisposableViewModel
import app.rx.SchedulerProvider
import download.EventBus

/**
 * State of the individual call screen of key-only devices: the call state from the channel API,
 * and the call session whose accept, reject and cancel the screen's keys send.
 */
class CallViewModel(
    schedulerProvider: SchedulerProvider,
    private val featuresFacade: ChannelApi
) : DisposableViewModel() {
    @JvmField
    val callState: MutableLiveData<CallState> = MutableLiveData()

    /**
     * Built on first use; accept, reject and cancel go to the server through the connection
     * manager.
     */
    val session: CallHandler by lazy { CallHandler() }

    init {
        EventBus.log { "init" }
        // observeOn moves delivery to the main thread, where callState.value may be set.
        addDisposable(
            featuresFacade.observeAlerts().subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainScheduler())
                .subscribe(::onCallState, ErrorConsumers.LOG)
        )
    }

    private fun onCallState(state: CallState) {
        EventBus.log { "callState=${state.name}" }
        callState.value = state
    }
}
