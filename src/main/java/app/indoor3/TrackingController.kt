package app.indoor3

import indoor.model.IndoorException

import indoor.model.IndoorDialog
import indoor.model.IndoorMessage
import io.reactivex.Observable

/**
 * Extends TrackingSource, so every controller also exposes the state and status setters.
 */
interface TrackingController : TrackingSource {
    fun setConfig(config: IndoorDialog)
    fun getConfig(): Observable<*>

    /**
     * The callers' names for the setters and streams above: messages go to setState, bare string
     * ids to setStatus, dialogs to setConfig.
     */
    fun showMessage(message: IndoorMessage) = setState(message)

    fun showText(resId: Int) = setStatus(resId)

    fun showMessageRes(resId: Int) = setStatus(resId)

    fun showDialog(dialog: IndoorDialog) = setConfig(dialog)

    fun showMessage(resId: Int) = setStatus(resId)

    fun showError(resId: Int) = setStatus(resId)

    fun show(message: IndoorMessage) = setState(message)

    /**
     * The exception's code is its message's string id.
     */
    fun showException(exception: IndoorException) = setStatus(exception.code)

    /**
     * The dialogs (setConfig), which the indoor screen shows as alert dialogs.
     */
    fun observeUpdates(): Observable<*> = getConfig()

    /**
     * The messages (setState, setStatus), which the indoor screen shows as snackbars.
     */
    fun observeEvents(): Observable<IndoorMessage> = getState()
}
