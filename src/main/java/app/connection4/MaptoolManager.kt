/*
 * Creates a ConnectionGatewayHub for each connected gateway and publishes it. disconnect stops and
 * forgets the current hub.
 */
package app.connection4

import app.connect.AppComponentHolder
import app.gateway.viewmodel.ConnectionGatewayHub
import app.gateway2.AppComponent
import app.menu.LifecycleHost
import app.menu.ObservableUtils
import app.users2.UserManager
import io.reactivex.Observable
import android.location.Location
import io.reactivex.subjects.PublishSubject
import app.dispatch4.StreamMapper

class MaptoolManager : LifecycleHost(), MaptoolController {
    private var maptool: ConnectionGatewayHub? = null
    private val maptoolSubject = PublishSubject.create<ConnectionGatewayHub>()

    override fun disconnect() {
        maptool?.stop()
        maptool = null
    }

    override fun connectGateway(connectionGateway: AppComponent) {
        // The location stream is the current user stream, filtered, mapped by SETTINGS_MAPPER,
        // then cast unchecked to Observable<Location>. The hub gets the current user's id, read
        // once here.
        val userManager = AppComponentHolder.getComponent(UserManager::class.java)

        val settingsObservable = userManager.observeCurrentUser()
            .filter(ErrorLogger.uncaughtLogger)
            .map(StreamMapper.SETTINGS_MAPPER) as Observable<Location>

        val mapId = userManager.getCurrentUser().userId

        val gatewayHub = ConnectionGatewayHub(
            connectionGateway,
            settingsObservable,
            mapId
        )

        maptool = gatewayHub
        maptoolSubject.onNext(gatewayHub)
    }

    override fun stop() {
        super.stop()
        disconnect()
    }

    /**
     * A PublishSubject replays nothing, so startWith hands late subscribers the hub stored at
     * subscribe time, if any.
     */
    override val maptoolObservable: Observable<ConnectionGatewayHub>
        get() = maptoolSubject.startWith(ObservableUtils.fromNonNull(maptool))
}
