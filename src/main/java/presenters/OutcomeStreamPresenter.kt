package presenters

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import outcomes.OutcomeEvent

/**
 * Passes the events of a running operation on to its observers (TaskDispatcher kind 2 feeds
 * eventSubject).
 */
class OutcomeStreamPresenter {

    @JvmField
    val eventSubject: PublishSubject<OutcomeEvent> = PublishSubject.create()

    fun observeEvents(): Observable<OutcomeEvent> = eventSubject
}
