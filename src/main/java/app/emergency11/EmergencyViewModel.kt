package app.emergency11

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.audio2.SoundControl
import app.callbacks4.DispatchCallback
import app.callbacks4.DispatchingConsumer
import app.conference3.MediaConnectionGetter
import app.connect.ConnectionStatus
import app.connection3.ConnectionManager
import app.users2.UserManager
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import launcher.FeatureLauncher

/**
 * State of the incoming emergency dialog: the events of other users, the one selected, and whether
 * the dialog is still wanted.
 *
 * selectedId is the event id the dialog was opened for, or -1 when none was given; it is preferred
 * the first time a selection is made.
 */
class EmergencyViewModel(
    incomingEmergencyEvents: Observable<List<EmergencyEventData>>,
    incomingEmergencyFinished: Observable<Boolean>,
    emergencyActivityStarted: Observable<(Boolean) -> Unit>,
    val userManager: UserManager,
    private val soundControl: SoundControl?,
    connectionManager: ConnectionManager?,
    val featureLauncher: FeatureLauncher,
    val selectedId: Long,
    val openEventJournal: Boolean
) : ViewModel() {

    val emergencyEvents = MutableLiveData<List<IncomingEmergencyData>>()
    val selectedEvent = MutableLiveData<IncomingEmergencyData?>()
    val isActive = MutableLiveData(true)

    /** Lets the dialog's video player reach the media connection of the current session. */
    val mediaConnectionProvider: (() -> ConnectionStatus?)? = connectionManager?.let { MediaConnectionGetter(it) }

    private val disposables = CompositeDisposable()
    private var activityStarted: ((Boolean) -> Unit)? = null

    init {
        // Each new list of events replaces the shown one; see DispatchingConsumer kind 26.
        disposables.add(incomingEmergencyEvents.subscribe(DispatchingConsumer(this, 26)))
        // The end of the incoming emergencies closes the dialog.
        disposables.add(incomingEmergencyFinished.subscribe(DispatchCallback(this, 28)))
        // The emergency feature is told while this dialog is up, so it does not open another one.
        disposables.add(emergencyActivityStarted.subscribe { setter ->
            activityStarted = setter
            setter(true)
        })
    }

    fun select(event: IncomingEmergencyData?) {
        selectedEvent.value = event
    }

    /**
     * True once there is nothing more to show: the dialog then closes itself.
     */
    fun onEmergencyFinish(finished: Boolean) {
        if (finished) {
            isActive.value = false
        }
    }

    override fun onCleared() {
        disposables.dispose()
        activityStarted?.invoke(false)
        activityStarted = null
        super.onCleared()
    }
}
