/*
 * Feeds a roles view with data combined from all user profiles and the profile schema.
 * subscribeStatus does the combining on the IO scheduler, delivers on the main scheduler and binds
 * the stream to the view with bindView. attachView only reports the view to onViewEvent. The
 * combine and delivery steps are handed to dispatcher objects built from this presenter or from
 * the view.
 */
package userprofile2

import android.annotation.SuppressLint
import app.dispatch.TaskDispatcher
import app.menu.RxPresenter
import app.profiles.UserProfileRepository
import app.rx.SchedulerProvider
import app.userprofile.RoleStatusProvider
import userprofile3.RolesListener
import app.map5.MultiTypeHandler
import com.norvivex.flex.features.fdx_call.domain.sip.CallbackDispatcher as ViewCallbackDispatcher
import io.reactivex.Observable

class ProfileStatusPresenter(
    val profileRepository: UserProfileRepository, val statusRepository: RoleStatusProvider,
    val schedulerProvider: SchedulerProvider
) : RxPresenter(), ProfileStatusContract {

    override fun attachView(view: RolesListener) {
        onViewEvent(view)
    }

    @SuppressLint("CheckResult")
    override fun subscribeStatus(view: RolesListener) {
        val disposable = Observable.combineLatest(
                profileRepository.getUserProfiles(),
                profileRepository.getUserProfileSchema(),
                TaskDispatcher(this, 25)
            )
            .subscribeOn(schedulerProvider.ioScheduler())
            .observeOn(schedulerProvider.mainScheduler())
            .compose(bindView(view))
            .distinctUntilChanged()
            .subscribe(
                ViewCallbackDispatcher(view, 25),
                app.errors.ErrorConsumers
            )
        disposer = disposable
    }

}
