/*
 * Holds the state shared by status selection: the profile being edited, an updating flag, and
 * subjects for roles, entries and selection messages. rolesSubject and statusItemsSubject are
 * BehaviorSubjects, so a new subscriber gets the latest list. StatusItemSelectHandler reads and
 * writes these fields directly.
 */
package userprofile2

import app.menu.RxPresenter
import app.profiles.UserProfileRepository
import app.rx.SchedulerProvider
import app.userprofile.RoleStatusProvider
import app.userprofile.VisibleFieldProvider
import app.userprofile3.ProfileEntry
import app.userprofile3.RoleModel
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.rx.disposables.CompositeDisposable

class StatusViewModel(
    val profileRepository: UserProfileRepository, val statusRepository: RoleStatusProvider,
    val profileCache: VisibleFieldProvider, val pageIndex: Int,
    val pageCount: Int, val schedulerProvider: SchedulerProvider
) : RxPresenter() {

    var selectedUserProfile: UserProfile? = null
    var updating = false
    val statusSelectedSubject = PublishSubject.create<Int>()
    val rolesSubject = BehaviorSubject.create<List<RoleModel>>()
    val statusItemsSubject = BehaviorSubject.create<List<ProfileEntry>>()
    val disposables = CompositeDisposable()

    /**
     * Clears subscriptions added through disposables, such as pending status updates, before the
     * base class stops.
     */
    override fun stop() {
        disposables.clear()
        super.stop()
    }

}
