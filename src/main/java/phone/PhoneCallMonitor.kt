package phone

import app.dispatch7.CallStateListener
import app.menu.LifecycleHost
import io.reactivex.subjects.BehaviorSubject

/**
 * Watches the telephony call state. The listener is set when monitoring starts; callActive holds
 * the last state it reported, false until the first callback.
 */
class PhoneCallMonitor : LifecycleHost() {
    var callStateListener: CallStateListener? = null
    val callActive: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    fun isCallActive(): Boolean = callActive.value == true
}
