/*
 * Exposes a call's state and the joined channel names as LiveData for a screen, and forwards the
 * screen's call keys to the channel API. On creation it subscribes to the location stream,
 * delivered on the main scheduler, and to the channel-name stream, then joins the channel. Both
 * subscriptions are handed to addDisposable. When the view model is cleared, the channel API is
 * asked to refresh users after the base cleanup.
 */
package app.features

import androidx.lifecycle.MutableLiveData
import app.fenbetec.CallState
import app.fenbetec.ChannelApi
import app.braderel.MultiPurposeListener
import app.map5.MultiTypeHandler
import app.rx.DisposableViewModel
import app.rx.SchedulerProvider
import app.rx3.ResponseMapper
import download.EventBus

class FeaturesViewModel(
    schedulerProvider: SchedulerProvider,
    private val featuresFacade: ChannelApi
) : DisposableViewModel() {
    /**
     * Written with value, which works here because onLocation runs on the main scheduler.
     */
    val state: MutableLiveData<CallState> = MutableLiveData()
    /**
     * Written with postValue, since the channel-name subscription sets no scheduler and may emit
     * on any thread.
     */
    val activeUsers: MutableLiveData<String> = MutableLiveData()

    /**
     * The full-duplex call that the call screen's keys accept, reject and cancel, through the
     * channel API (the FDX call feature's accept and stop).
     */
    val callManager = Session()

    inner class Session {
        fun acceptCall() = featuresFacade.startCall()

        // Rejecting and cancelling both end in stopCall.
        fun rejectCall() = featuresFacade.stopCall()

        fun cancelCall() = featuresFacade.stopCall()
    }

    init {
        EventBus.log { "init" }

        addDisposable(
            featuresFacade.observeLocation().subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainScheduler())
                .subscribe(::onLocation, MultiTypeHandler.LOCATION_LOG_ERROR)
        )

        addDisposable(
            featuresFacade.observeChannelNames()
                .map(ResponseMapper.JOIN_LIST as io.reactivex.functions.Function<List<String>, String>)
                .subscribe(::updateActiveUsers, MultiTypeHandler.REPORT_MISC)
        )

        // Called after both subscriptions are in place.
        featuresFacade.joinChannel()
    }

    override fun onCleared() {
        EventBus.log { "onCleared" }
        super.onCleared()
        featuresFacade.refreshUsers()
    }

    private fun onLocation(callState: CallState) {
        EventBus.log { "init state=${callState.name}" }
        state.value = callState
    }

    private fun updateActiveUsers(activeUsers: String) {
        EventBus.log { "init activeUsers=${activeUsers}" }
        this.activeUsers.postValue(activeUsers)
    }
}
