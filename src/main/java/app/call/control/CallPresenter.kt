/*
 * Drives the call controls from a call controller. updateCallControls chooses a held or ringing
 * display from how many users are queued to add. bindListeners subscribes handlers to the
 * controller's initiated-outgoing, accepted-outgoing, accepted and ended session streams and
 * delivers them on the main scheduler. Each call to bindListeners makes four new subscriptions.
 */
package app.call.control

import app.connect.AppComponentHolder
import qn.ContactSearcher as EndCallHandler
import app.dispatch7.ActionHandler
import app.profiles.ProfileProxyListener
import app.rx.DisposableOwner
import app.rx.SchedulerProvider
import app.emergency.call.CallStateActions
import io.reactivex.disposables.Disposable

class CallPresenter(
        private val schedulerProvider: SchedulerProvider,
        private val call: BaseCallController
) : DisposableOwner() {
    /**
     * Resolved at construction, so AppComponentHolder.instance must already be set, or the !!
     * throws NullPointerException.
     */
    @JvmField val interactor = AppComponentHolder.instance!!.getComponent(CallStateActions::class.java);

    fun updateCallControls() {
        // Precondition: call must really be a CallPresenter2, or this cast throws
        // ClassCastException.
        val usersToAdd = (call as CallPresenter2).usersToAdd
        // Example: an empty list or 2 queued users shows held, and 3 or more shows ringing.
        when (usersToAdd.size) {
            0, 1, 2 -> {
                interactor.showHeld()
            }
            else -> {
                interactor.showRinging()
            }
        }
    }

    fun bindListeners() {
        var disposable: Disposable

        // observeOn makes every handler below run on the main scheduler rather than on the
        // emitting thread; each handler gets this presenter and an integer tag.
        disposable = call.getListener().observeInitiatedOutgoing()
                .observeOn(schedulerProvider.mainScheduler())
                .subscribe(ProfileProxyListener(this, 7))
        disposer = disposable

        disposable = call.getListener().observeAcceptedOutgoingSessions()
                .observeOn(schedulerProvider.mainScheduler())
                .subscribe(ActionConsumer(this, 0))
        disposer = disposable

        disposable = call.getListener().observeAcceptedSessions()
                .observeOn(schedulerProvider.mainScheduler())
                .subscribe(ActionConsumer(this, 0))
        disposer = disposable

        // EndCallHandler is the import alias for qn.ContactSearcher.
        disposable = call.getListener().observeEndCalls()
                .observeOn(schedulerProvider.mainScheduler())
                .subscribe(EndCallHandler(this, 8))
        disposer = disposable
    }
}
