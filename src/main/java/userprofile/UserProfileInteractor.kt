package userprofile

import app.dispatch8.TaggedCallback
import app.config.UserProfile2
import app.connect.AppComponentHolder
import download.EventBus
import app.dispatch3.EventDispatcher
import app.emergency4.EmergencyController
import app.logging.ErrorLoggers
import app.map3.DispatchFunction
import app.profiles.UserProfileRepositoryImpl
import profileschema.DefaultProfileSchemaProvider
import app.rx.DefaultSchedulerProvider
import app.rx.SchedulerProvider
import util.Disposables
import app.dispatch.TaskDispatcher
import app.usecase.SingleUseCase
import app.userprofile.ProfileFieldHolder
import userprofile2.ProfileActionHandler
import userprofile2.ProfileStatusPresenter
import userprofile2.StatusViewModel
import app.users2.UserListListener
import app.users2.UserManager
import com.google.gson.Gson
import app.feature3.IAction
import com.norvivex.flex.features.fdx_call.domain.sip.CallbackDispatcher

/**
 * Interactor of the user profile feature: keeps the set of online users
 * and owns the subscriptions started on creation.
 */
class UserProfileInteractor(
    gatewayHelper: EmergencyController,
    getSchemaUseCase: DefaultProfileSchemaProvider,
    val goToProfileAction: (Int) -> IAction,
    val userId: Int,
    val serverId: Int
) : UserProfileContract {

    @JvmField
    var userProfileRepo: UserProfileRepositoryImpl? = null

    /**
     * Volatile so that stop() clearing these fields is seen by other threads reading them.
     */
    @Volatile
    var actionHandler: ProfileActionHandler? = null

    @Volatile
    var statusViewModel: StatusViewModel? = null

    @Volatile
    var presenter: ProfileStatusPresenter? = null

    var gson: Gson? = null
    @JvmField
    var userProfileApi: ProfileFieldHolder? = null

    val userRepository: UserManager =
        AppComponentHolder.instance!!.getComponent(UserManager::class.java)

    /**
     * Created here rather than injected, so IO work always uses the default schedulers.
     */
    val schedulers: SchedulerProvider = DefaultSchedulerProvider()

    // Ids of the users that are online
    val selectedUserIds = io.reactivex.subjects.BehaviorSubject.createDefault(emptySet<Int>())

    val currentUserId = io.reactivex.subjects.BehaviorSubject.createDefault(-1)

    // User listener to update the set of online users

    private val listener = UserChangeListener()

    inner class UserChangeListener : UserListListener {
        override fun onUserAdd(user: UserProfile2) {
            // Add to selected users if it's online
            updateSelection(user.userId, user.online)
        }

        override fun onUserRemove(user: UserProfile2) {
            // Remove from selected users
           updateSelection(user.userId, false)
        }

        override fun onUserUpdate(user: UserProfile2) {
            // Update selection based on online status
            updateSelection(user.userId, user.online)
        }

        override fun onCurrentUserUpdate() {
            // Not used in this implementation
        }

        override fun onListUpdated() {
            // Not used in this implementation
        }

        // Inside this method, userId is the parameter, not the interactor's own userId. Id 1 is
        // never added: an online user 1 is removed instead. A new set is emitted each time, so a
        // set already handed out never changes. Example: {3,5}, then 7 online gives {3,5,7}, then
        // 5 offline gives {3,7}.
        fun updateSelection(userId: Int, isSelected: Boolean) {
            // Update selection based on online
            var value = selectedUserIds.value!!
            val newRec = value.toMutableSet()
            if (isSelected && userId != 1) {
                newRec.add(userId)
            } else {
                newRec.remove(userId)
            }
            selectedUserIds.onNext(newRec)
        }
    }

    private val disposables: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()
    /**
     * Both subscriptions start at construction and go into disposables, so stop() cancels them.
     */
    init {
        EventBus.log { "init" }

        disposables.add(gatewayHelper
                .observeCurrentCall()
                .doOnSubscribe(TaggedCallback(this, 26))
                // the bound gateway service is handed out before its gateway is connected; the setup reads its members
                .switchMap { com.norvivex.connectiongateway.GatewayService.connected(it) }
                .switchMap(DispatchFunction(this, serverId, 4) as io.reactivex.functions.Function<Any, io.reactivex.Observable<Any>>)
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    CallbackDispatcher(this, 24),
                    EventDispatcher(this, 28)
                )
        )

        // The schema is fetched once per interactor; failures only reach ErrorLoggers.schemaError.
        disposables.add(getSchemaUseCase
                .execute(SingleUseCase.NoParams)
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    TaskDispatcher(this, 24),
                    ErrorLoggers.schemaError
                )
        )
    }


    /**
     * Cleans up resources used by this interactor.
     */
    fun stop() {
        // The listener is removed first so no user updates arrive during teardown. Presenter and
        // view model are stopped before being nulled, and the safe calls make a second stop() skip
        // them. Disposing comes last.
        EventBus.log { "stop" }
        AppComponentHolder.unregisterObserver(listener)
        presenter?.stop()
        statusViewModel?.stop()
        actionHandler = null
        statusViewModel = null
        presenter = null
        disposables.clear()
    }

}
