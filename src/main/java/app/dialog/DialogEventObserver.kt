package app.dialog

import app.errors.ErrorConsumers
import dialog.DialogManager
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Follows the main screen's front state for the dialog manager: coming to the front brings the
 * registered dialogs up, leaving it makes later dialogs only register until the next return.
 */
class DialogEventObserver(private val dialogManager: DialogManager) : Observer<Boolean> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(inFront: Boolean) {
        if (inFront) {
            dialogManager.bringToFront()
        } else {
            dialogManager.inFront = false
        }
    }

    override fun onError(e: Throwable) {
        ErrorConsumers.accept(e)
    }

    override fun onComplete() {}
}
