package callscreen

import androidx.lifecycle.MutableLiveData
import app.errors.ErrorConsumers
import app.bridevel.BrideVelPlugin
import app.feature3.FeatureWrapper
import call2.CallIdle
import call2.CloseHandler
import call2.StopHandler
import app.fenbetec.CallState
import app.fenbetec.ChannelApi
import app.rx.DisposableViewModel
import app.rx.SchedulerProvider
import download.EventBus

/**
 * State of the individual call screen of key-only devices: the individual call's state from the
 * channel API, and the call session whose accept, reject and cancel the screen's keys give.
 */
class CallViewModel(
    schedulerProvider: SchedulerProvider,
    private val featuresFacade: ChannelApi
) : DisposableViewModel() {
    @JvmField
    val callState: MutableLiveData<CallState> = MutableLiveData()

    /**
     * The screen's keys answer as the individual call dialogs do, through the plugin's call manager:
     * the call's state moves on, and the peer gets the answer or the call end.
     */
    val session = Session()

    class Session {
        private val plugin = FeatureWrapper(BrideVelPlugin::class.java)

        fun acceptCall() = plugin.withFeature(CallIdle)

        fun rejectCall() = plugin.withFeature(CloseHandler)

        fun cancelCall() = plugin.withFeature(StopHandler)
    }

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
