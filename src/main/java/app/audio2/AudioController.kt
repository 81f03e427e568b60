package app.audio2

import android.content.Context
import app.connect.ServiceContainer
import app.connect.TransportHandler
import app.rx.SchedulerProvider
import app.speech.TtsManager
import app.users2.UserManager
import beacon.presenter.AccountSettings
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import logging.Logger2
import signal.CellSignalMonitor

/**
 * The audio engine behind SoundController. Holds the transport the audio runs over and the audio
 * state (0 = idle), which observers see through observeState.
 */
class AudioController(
    val context: Context,
    val storage: AccountSettings,
    val userManager: UserManager,
    val callback: SoundEventCallback,
    val signalMonitor: CellSignalMonitor,
    val ttsManager: TtsManager,
    val schedulerProvider: SchedulerProvider,
    val container: ServiceContainer
) {

    var transport: TransportHandler? = null

    private val stateSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    fun setState(state: Int) {
        stateSubject.onNext(state)
    }

    fun observeState(): Observable<Int> = stateSubject

    /**
     * The link dropped: the transport is gone and the audio state goes back to idle.
     */
    fun onConnectionLost() {
        Logger2.debug(TAG, "onConnectionLost")
        transport = null
        setState(0)
    }

    companion object {
        const val TAG = "AudioController"
    }
}
