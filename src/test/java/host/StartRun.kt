package host

import android.app.Activity
import android.app.ActivityManager
import app.connect.AppComponentHolder
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.PreferenceManager
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.norvivex.flex.app.main.FlexApplication
import stubs.PttServer
import stubs.RestGateway
import stubs.StandInData
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Path

/**
 * The host's start: Robolectric builds the application from the manifest, opens the launcher
 * activity and follows the screens it starts (splash, version check, login, main screen), logging
 * in with -Dstart.server, -Dstart.port, -Dstart.user and -Dstart.password. Without a server it
 * starts the stand-ins of stubs/ on this machine. Each screen is saved as a PNG under
 * target/screens and its visible texts are printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = FlexApplication::class, shadows = [RealFilter::class])
class StartRun {
    private val out = File("target/screens").apply { mkdirs() }
    private var shot = 0
    private val answered = mutableSetOf<Any>()
    private val running = mutableListOf<ActivityManager.RunningServiceInfo>()

    @Test
    fun start() {
        var server = System.getProperty("start.server")
        var port = System.getProperty("start.port", "65000")
        if (server == null) {
            val data = StandInData.load(Path.of("stubs/data.json"))
            val rest = RestGateway(data, 0).apply { start() }
            // The server config names the REST gateway (srv_uri), as StandInServers' does.
            data.serverConfig().addProperty("srv_uri", "http://127.0.0.1:${rest.port()}")
            val ptt = PttServer(data, 0, STANDIN_KEYSTORE).apply { start() }
            server = "127.0.0.1"
            port = ptt.port().toString()
        }
        // The stand-ins (these or those of the README's stand-in command, which made the key
        // store here) are trusted as a device trusts its installed certificates.
        if (java.nio.file.Files.exists(STANDIN_KEYSTORE)) {
            trustStandIns()
        }
        // The app's log (android.util.Log) goes to target/screens/log.txt.
        org.robolectric.shadows.ShadowLog.stream = java.io.PrintStream(File(out, "log.txt"))
        val app = RuntimeEnvironment.getApplication()
        println("application: ${app.javaClass.name}")
        signPackage(app)
        // A device always has its ANDROID_ID; Robolectric's settings start without one.
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "standin-device")
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("server", server).putString("port", port)
            .putString("username", System.getProperty("start.user", "alice"))
            .putString("userphrase", System.getProperty("start.password", "alice-pass"))
            // The "new" TLS setting names its protocols in hidden strings; "old" takes the platform's.
            .putString("prefs_select_tls_version", "old")
            .commit()
        bindGatewayService(app)

        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        assertNotNull("the manifest names no launcher activity", intent)
        val seen = mutableListOf<String>()
        // Activities waiting for a result from the one on top, with the intent that started it.
        val callers = ArrayDeque<Pair<Activity, Intent>>()
        var activity: Activity? = null
        while (intent != null && seen.size < 12) {
            if (intent.component == null) {
                // A system screen (settings, battery optimisation): the host has none to show.
                println("system screen not hosted: ${intent.action}")
            } else {
                val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                activity?.let { if (!it.isFinishing) callers.addLast(it to intent!!) }
                activity = Robolectric.buildActivity(type, intent).setup().get()
                seen += type.simpleName
                // Screens fill in from background work (the main screen's drawer state is debounced).
                repeat(10) { settle(); Thread.sleep(30) }
                show(activity)
                if (type.simpleName == "LoginActivity") {
                    clickLogin(activity.window.decorView)
                }
            }
            allowPermissions(activity!!)
            intent = next(activity)
            // The screen on top closed: its caller gets its result and goes on.
            while (intent == null && activity!!.isFinishing && callers.isNotEmpty()) {
                val (caller, request) = callers.removeLast()
                val result = shadowOf(activity)
                println("result to ${caller.javaClass.simpleName}: ${result.resultCode}")
                shadowOf(caller).receiveResult(request, result.resultCode, result.resultIntent)
                activity = caller
                settle()
                intent = next(activity)
            }
            if (intent == null && activity!!.javaClass.simpleName.contains("MainDrawer")) {
                activity.window.decorView.findDrawer()?.let { it.openDrawer(android.view.Gravity.START, false); settle(); show(activity) }
            }
        }
        println("screens: $seen")
        println("connection: ${AppComponentHolder.instance?.connectionManager?.status?.state}")
    }

    /** Answers a runtime permission request of the screen as a person would: Allow. */
    private fun allowPermissions(activity: Activity) {
        settle()
        val request = shadowOf(activity).lastRequestedPermission ?: return
        if (!answered.add(request)) return
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
        println("permissions allowed: ${request.requestedPermissions.size}")
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        settle()
    }

    /** The next activity that the app started, starting the services it started on the way. */
    private fun next(activity: Activity): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        repeat(200) {
            while (true) {
                val service = app.nextStartedService ?: break
                if (service.component?.packageName != RuntimeEnvironment.getApplication().packageName) {
                    // Another app's service (not installed here).
                    println("service not hosted: ${service.component ?: service.action}")
                    continue
                }
                val type = Class.forName(service.component!!.className).asSubclass(Service::class.java)
                Robolectric.buildService(type, service).create().startCommand(0, 1)
                println("service started: ${type.simpleName} ${service.action ?: ""}")
                // Android lists a started service as running.
                running += ActivityManager.RunningServiceInfo().apply { this.service = service.component }
                shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager::class.java)).setServices(running)
                if (service.action == "tasstaclient.action.CONNECT") {
                    // The service's connect stops at the signature gate; the login begins behind it.
                    connectBehindSignatureGate(AppComponentHolder.instance!!)
                    println("connect: begun behind the signature gate")
                }
            }
            (shadowOf(activity).nextStartedActivity ?: app.nextStartedActivity)?.let { return it }
            if (activity.isFinishing) return null
            settle()
            Thread.sleep(100)
        }
        return null
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idle()

    private fun clickLogin(root: View) {
        val button = root.all().filterIsInstance<Button>().firstOrNull { it.isShown && it.text.toString().contains(Regex("(?i)log ?in|sign ?in|connect")) }
        println("login: ${button?.text ?: "no login button"}")
        button?.performClick()
        settle()
    }

    private fun show(activity: Activity) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(out, "%02d-%s.png".format(++shot, activity.javaClass.simpleName))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== ${activity.javaClass.simpleName} (${file.path})")
        if (System.getProperty("start.tree") != null) dump(view, "")
        view.all().filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() }.forEach { println("   ${it.text}") }
    }

    private fun dump(v: View, indent: String) {
        println("$indent${v.javaClass.simpleName} ${try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "" }} ${v.left},${v.top} ${v.width}x${v.height} vis=${v.visibility} a=${v.alpha}")
        (v as? ViewGroup)?.let { g -> (0 until g.childCount).forEach { dump(g.getChildAt(it), "$indent  ") } }
    }

    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    private fun View.findDrawer(): DrawerLayout? = all().filterIsInstance<DrawerLayout>().firstOrNull()
}
