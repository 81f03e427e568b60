package app.videocall.state

import app.connect.AppComponentHolder
import dialog.DialogController
import io.reactivex.subjects.BehaviorSubject
import app.menu.RxPresenter
import signal.CellSignalMonitor
import app.session4.VideoCallComponent

/**
 * Holds the video call dialog state and the services it uses.
 */
class DialogViewModel(val interactor: VideoCallComponent) : RxPresenter() {

    val state: BehaviorSubject<TTVideoDialogContainer> = BehaviorSubject.createDefault(TTVideoDialogContainer(1, ""))

    /**
     * Both lookups throw NullPointerException if AppComponentHolder.instance is unset; a component
     * that is not found leaves the field null.
     */
    val callService: DialogController? = AppComponentHolder.instance!!.getComponent(DialogController::class.java)

    val settingsService: CellSignalMonitor? = AppComponentHolder.instance!!.getComponent(CellSignalMonitor::class.java)

    /**
     * A GSM call that becomes active while the dialog is up cancels the video call.
     */
    fun onGsmCallActiveChanged(active: Boolean) {
        if (active) {
            interactor.cancelCall()
        }
    }

    companion object {
        const val INITIAL = 0
    }
}
