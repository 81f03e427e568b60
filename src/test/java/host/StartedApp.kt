package host

import app.connect.AppComponentHolder
import app.connect.ServiceContainer
import app.connection2.ReconnectLoop
import app.connection3.ConnectionManagerImpl
import com.norvivex.flex.app.main.FlexApplication
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment

/**
 * The app as its process starts it: the test class names FlexApplication in its @Config, so
 * Robolectric has run FlexApplication.onCreate (container, Koin, features) before the test. After
 * the test Koin stops and the container is dropped, so the next test starts them anew, as a new
 * process would.
 */
class StartedApp : ExternalResource() {
    val app: FlexApplication get() = RuntimeEnvironment.getApplication() as FlexApplication
    val container: ServiceContainer get() = AppComponentHolder.instance!!

    override fun before() {
        signPackage(app)
    }

    override fun after() {
        stopKoin()
        AppComponentHolder.instance = null
    }

    /** Starts the process again on the same files and settings. */
    fun restart() {
        after()
        app.onCreate()
    }

    /** The steps of ConnectionManagerImpl.connect past its signature gate (AppLog.debugEnabled, set by FlexApplication only for the real signing key, stays in force here): a login begins behind it. The service's CONNECT has stored its config and stopped at the gate; this runs what follows the gate with that config. */
    fun connectBehindSignatureCheck() {
        val manager = container.connectionManager.connection as ConnectionManagerImpl
        val conf = manager.config
        manager.updateState(1, 0)
        manager.session.fire(ReconnectLoop.StartEvent(manager.context, conf))
        manager.reconnectWith(conf)
    }
}
