package userprofile2

import app.feature3.ActionItem
import app.menu.RxPresenter
import app.profiles.UserProfileRepository
import app.rx.SchedulerProvider
import app.userprofile.RoleStatusProvider
import io.reactivex.subjects.PublishSubject

/**
 * Holds the repositories and page position, and routes selected actions into a subject.
 */
class ProfileActionHandler(
    val profileRepository: UserProfileRepository, val statusRepository: RoleStatusProvider,
    val pageIndex: Int, val pageCount: Int, val schedulerProvider: SchedulerProvider
) : RxPresenter() {

    private val actionSubject = PublishSubject.create<ActionItem>()

    /**
     * Pushes the action into actionSubject for whatever observes it.
     */
    fun dispatchAction(action: ActionItem) {
        actionSubject.onNext(action)
    }

}
