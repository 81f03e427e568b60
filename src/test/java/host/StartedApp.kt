package host

import app.connect.AppComponentHolder
import app.connect.ServiceContainer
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
}
