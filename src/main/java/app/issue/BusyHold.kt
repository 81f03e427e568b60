package app.issue

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/**
 * Holds the issue manager's busy lock for the life of a request: taken when the request is
 * subscribed to (waiting for any other holder), given back when it ends or is disposed.
 */
class BusyHold(private val manager: EmcIssueManager) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        manager.setBusy(true)
    }
}

class BusyRelease(private val manager: EmcIssueManager) : Action {
    override fun run() {
        manager.setBusy(false)
    }
}
