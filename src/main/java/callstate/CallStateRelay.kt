package callstate

import app.emergency.call.CallState
import io.reactivex.subjects.BehaviorSubject

/**
 * Passes call states on to its observers; a failure is sent into the subject as an error, which
 * ends it for all of them.
 */
class CallStateRelay {
    @JvmField
    val subject: BehaviorSubject<CallState> = BehaviorSubject.create()
}
