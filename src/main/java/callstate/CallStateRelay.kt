package callstate

import app.emergency.call.CallState
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Passes call states on to its observers; a failure is sent into the subject as an error, which
 * ends it for all of them.
 */
class CallStateRelay {
    @JvmField
    val subject: BehaviorSubject<CallState> = BehaviorSubject.create()

    /**
     * The call states as they arrive; the floating call widget turns each into its call type.
     */
    fun callTypeUpdates(): Observable<CallState> = subject.hide()
}
