package members

import io.reactivex.subjects.PublishSubject

/**
 * Keeps the member view actions; each sent action runs once a view is bound.
 */
class MembersPresenter {
    val viewActions: ViewActions = ViewActions()

    class ViewActions {
        val actions: PublishSubject<ShowMemberAction> = PublishSubject.create()

        fun send(action: ShowMemberAction) {
            actions.onNext(action)
        }
    }
}
