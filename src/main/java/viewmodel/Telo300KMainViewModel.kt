package viewmodel

import androidx.lifecycle.MutableLiveData
import app.errors.ErrorConsumers
import app.fenbetec.ChannelApi
import app.fenbetec.PttState
import app.rx.DisposableViewModel
import app.rx.SchedulerProvider
import logging.log
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

/**
 * The three lines and the battery of the Telo TE300K main screen, from the device's channel API:
 * the users in emergency, the status message, the talker or group with the PTT state, and whether
 * the device charges with its battery level. Digits typed on the keypad go to the channel API.
 */
class Telo300KMainViewModel(
    schedulerProvider: SchedulerProvider,
    private val featuresFacade: ChannelApi
) : DisposableViewModel() {
    val emergencyList: MutableLiveData<List<String>> = MutableLiveData()
    val messageText: MutableLiveData<String> = MutableLiveData()
    val pttStateWithText: MutableLiveData<Pair<String, PttState>> = MutableLiveData()
    val batteryState: MutableLiveData<Pair<Boolean, Int>> = MutableLiveData()

    /** The keypad: each digit is passed to the channel API as the key typed. */
    val digitInput = DigitInput()

    inner class DigitInput {
        fun input(digit: Char) {
            log { "input $digit" }
            featuresFacade.setKeyCode(digit)
        }
    }

    init {
        log { "init" }
        // Each stream is delivered on the main thread, where the values may be set.
        addDisposable(
            featuresFacade.observeMembers().subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainScheduler())
                .subscribe({ emergencyList.value = it }, ErrorConsumers.LOG)
        )
        addDisposable(
            featuresFacade.observeStatusText().subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainScheduler())
                .subscribe({ messageText.value = it }, ErrorConsumers.LOG)
        )
        addDisposable(
            featuresFacade.observeChannelUsers().subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainScheduler())
                .subscribe({ pttStateWithText.value = it }, ErrorConsumers.LOG)
        )
        // The charging flag and the level change independently; the screen shows the latest of
        // both once each has been given.
        addDisposable(
            Observable.combineLatest(
                featuresFacade.observeOnline(),
                featuresFacade.getBatteryLevel(),
                BiFunction<Boolean, Int, Pair<Boolean, Int>> { charging, level -> Pair(charging, level) }
            ).subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainScheduler())
                .subscribe({ batteryState.value = it }, ErrorConsumers.LOG)
        )
    }
}
