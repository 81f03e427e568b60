/*
 * Decides for each user whether a marker is drawn normally, drawn as last known, or hidden, and
 * pushes that MarkerState to the UserPresenterListener. A user is hidden outright unless the
 * visibility rules in computeMarkerState pass. Otherwise the age of the user's location, checked
 * against two thresholds, picks the state. Results go out when the current user changes, when a
 * user stored in usersById is updated or removed, and on every availability report from the
 * location observer. The constructor registers the presenter with AppComponentHolder, and
 * showPositions starts the position and tick streams.
 */
package app.tracking

import android.location.Location
import app.config.ConfigHelper
import app.config.UserProfile2
import app.connect.AppComponentHolder
import data.positions.PositionSource
import app.emergency4.EmergencyController
import app.menu.RxPresenter
import app.users2.UserListListener
import app.users2.UserManager
import io.reactivex.Observable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import location2.LocationSink
import org.koin.core.component.KoinComponent

class UserLocationPresenter(
    var mUserPresenterListener: UserPresenterListener,
    val positionsRepo: PositionSource
) : RxPresenter(),
    UserListListener,
    KoinComponent {

    /**
     * Counts consecutive unavailable reports seen by observer. It is reset to 0 whenever
     * availability returns.
     */
    var missedUpdates = 0
    val repository by lazy { getKoin().get<EmergencyController>() }
    val locationSource = AppComponentHolder.getComponent(UserManager::class.java)

    /**
     * Volatile, so a write on one thread is seen at once by computeMarkerState reading on another.
     */
    @Volatile
    var trackingEnabled = false

    /**
     * Users keyed by userId. Only users present here get update and removal callbacks.
     */
    var usersById = ConcurrentHashMap<Int, UserProfile2>()

    /**
     * Ticks every 5 s, with the first tick coming after 5 s. showPositions prepends 0 so the first
     * redraw happens immediately.
     */
    var tickFlow = Observable.interval(5, TimeUnit.SECONDS)


    init {
        AppComponentHolder.registerObserver(this)
    }

    /**
     * Shows the users' last positions until stop(): every position the gateway reports updates its
     * user's marker (SwitchingCallback kind 3); at the end the presenter leaves the user list's
     * observers (RunnableTask kind 3). The own marker and the others' marker states (which age) are
     * drawn at once and again on every tick (app.call.flow.SwitchingCallback kind 9), and the
     * tracker's availability changes redraw the own marker (observer, registered on subscribe).
     */
    fun showPositions() {
        // flatMapIterable turns each emitted map into its values, so the callback receives one
        // position at a time.
        disposer = positionsRepo.observeAllPositions()
            .flatMapIterable { it.values }
            .doFinally(app.actions.RunnableTask(this, 3))
            .subscribe(app.callbacks3.SwitchingCallback(this, 3), app.functions.ErrorFunction.handleError)
        disposer = tickFlow.startWith(0L).map { true }
            .doOnSubscribe(app.errors.DispatchingCallback(this, 7))
            .doFinally { AppComponentHolder.unregisterObserver(observer) }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(app.call.flow.SwitchingCallback(this, 9), app.functions.ErrorFunction.handleError)
    }

    fun computeMarkerState(user: UserProfile2): MarkerState {
        val state = MarkerState.Normal
        var needHide: MarkerState? = MarkerState.Hidden

        val currentUser = AppComponentHolder.getComponent(UserManager::class.java)?.getCurrentUser()

        // Guests always go on to the age check. Other users do so only when they are online and
        // not accessible to the current user. They must also be on a high-priority channel, or be
        // allowed to send GPS while tracking is not on with the current user in a different
        // channel.
        val skipHide = user.guest || (user.online
                && !user.isAccessibleTo(currentUser)
                && (user.currentChannel?.highPriority == true
                || (!with(ConfigHelper) { user.isForbiddenToSendGps() }
                && !(trackingEnabled && locationSource?.getCurrentUser()?.currentChannel != user.currentChannel))))
        if (skipHide) {
            needHide = null
        }
        if (needHide != null) {
            return needHide
        }
        val location = user.location
        if (location == null) {
            return state
        }
        val timePass = System.currentTimeMillis() - location.time
        val maxTime = staleTimeoutMillis(user)
        // Example: a time string "20" gives 60 000 ms here and 180 000 ms maximum, so a 90 s old
        // fix is LastKnown and a 200 s old one is Hidden. A null or non-numeric string counts as
        // 0, giving 40 s and 160 s.
        val lastKnownDuration = 40000 + (try {
            with(ConfigHelper) { user.getSlTimeString() }?.toInt() ?: 0
        } catch (e: Exception) {
            0
        } * 1000L)
        return when {
            timePass >= maxTime -> {
                MarkerState.Hidden
            }
            timePass >= lastKnownDuration -> {
                MarkerState.LastKnown
            }
            else -> {
                state
            }
        }
    }

    /**
     * Uses the same 40 s plus configured seconds as the LastKnown threshold, plus 120 s. For the
     * same user, Hidden therefore always begins 120 s after LastKnown.
     */
    fun staleTimeoutMillis(user: UserProfile2): Long {
        val durationUpdate = 40000 + (try {
            with(ConfigHelper) { user.getSlTimeString() }?.toInt() ?: 0
        } catch (e: Exception) {
            0
        } * 1000L)
        return durationUpdate + 120 * 1000
    }

    override fun onCurrentUserUpdate() {
        // Does nothing when there is no current user.
        locationSource?.getCurrentUser()?.let { user ->
            mUserPresenterListener.onCurrentUserChanged(user, computeMarkerState(user))
        }
    }

    override fun onListUpdated() {
    }

    override fun onUserAdd(user: UserProfile2) {
    }

    override fun onUserRemove(user: UserProfile2?) {
        user?.let {
            // remove returns non-null only if the user was stored, so a repeated or unknown
            // removal notifies nothing.
            if (usersById.remove(it.userId) != null) {
                mUserPresenterListener.onUserRemoved(it, computeMarkerState(it))
            }
        }
    }

    override fun onUserUpdate(user: UserProfile2) {
        if (usersById.containsKey(user.userId)) {
            // keep the last known location of the stored user
            usersById[user.userId]?.location?.let { user.location = it }
            // If the stored copy had no location, the incoming location is kept. The incoming
            // object then replaces the stored one.
            usersById[user.userId] = user
            mUserPresenterListener.onUserUpdated(user, computeMarkerState(user))
        }
    }

    val observer = object : LocationSink {
        override fun onAvailabilityChanged(available: Boolean) {
            // Above 100 the counter drops to 1, so it cannot grow without bound, yet the next miss
            // still reaches 2 and reports loss.
            if (missedUpdates > 100) {
                missedUpdates = 1
            }
            if (available) {
                missedUpdates = 0
            } else {
                missedUpdates++
                if (missedUpdates >= 2) {
                    // Loss is reported from the second consecutive miss onward, once for each
                    // further miss. For example, false, false, false notifies twice.
                    mUserPresenterListener.onLocationLost()
                }
            }
            // The own marker is redrawn on every availability report, whether available or not.
            locationSource?.getCurrentUser()?.let {
                mUserPresenterListener.onCurrentUserChanged(it, computeMarkerState(it))
            }
        }

        override fun onLocationUpdated(location: Location) {
            super.onLocationUpdated(location)
        }

        override fun onLocationReceived(location: Location) {
            super.onLocationReceived(location)
        }

        override fun onGpsEnabledChanged(gpsEnabled: Boolean) {

        }

    }

    /**
     * Result of computeMarkerState, sent with every user callback.
     */
    enum class MarkerState {
        Normal,
        LastKnown,
        Hidden
    }
}
