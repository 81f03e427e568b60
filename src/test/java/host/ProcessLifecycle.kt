package host

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * ProcessLifecycleOwner as a new process has it on a device, where the manifest's androidx.startup
 * provider attaches it to the application before any activity starts: it follows this process's
 * activities from none started (created), and ON_STOP comes when the last one stops (after its
 * 700 ms delay). Robolectric installs no manifest providers, and the one owner of this JVM would
 * still count an earlier test's activities on that test's application.
 */
fun StartedApp.followProcessLifecycle() {
    val owner = ProcessLifecycleOwner.get() as ProcessLifecycleOwner
    fun set(name: String, value: Any) = ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
    set("startedCounter", 0); set("resumedCounter", 0); set("pauseSent", true); set("stopSent", true)
    (owner.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
    ProcessLifecycleOwner::class.java.getDeclaredMethod("attach\$lifecycle_process_release", Context::class.java).invoke(owner, app)
}
