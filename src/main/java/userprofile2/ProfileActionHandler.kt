package userprofile2

import app.feature3.ActionItem
import app.menu.RxPresenter
import app.profiles.UserProfileRepository
import app.rx.SchedulerProvider
import app.userprofile.RoleStatusProvider
import io.reactivex.subjects.PublishSubject
import app.errors.ErrorConsumers
import app.userprofile3.RoleModel
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchema
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import userprofile3.ProfileListener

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

    /**
     * Shows the user's role (pageIndex is the user id, pageCount the server id) with its selected
     * status on the view, again whenever the profile or the schema changes, and hands each
     * dispatched action to the view. Both streams end when onViewEvent reports this view (see
     * NavigationDrawerUpdater) or the handler stops.
     */
    fun attachView(view: ProfileListener) {
        disposer = Observable.combineLatest(
                profileRepository.getUserProfile(pageIndex, pageCount),
                profileRepository.getUserProfileSchema(),
                BiFunction<UserProfile, UserProfileSchema, RoleModel> { profile, schema ->
                    statusRepository.getRoleStatus(schema, profile)
                })
            .subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.mainScheduler())
            .compose(bindView<RoleModel>(view))
            .subscribe({ model ->
                // A role without a selected status is not shown.
                model.statuses.firstOrNull { it.selected }?.let { view.showRoles(model.role, it.status) }
            }, ErrorConsumers)
        disposer = actionSubject
            .compose(bindView<ActionItem>(view))
            .subscribe({ view.showError(it) }, ErrorConsumers)
    }

}
