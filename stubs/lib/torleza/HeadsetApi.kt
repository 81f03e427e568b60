// Stand-in for the BlueParrott headset SDK's headset object, which no registry serves: only the
// members the project calls. There is no Parrott Button here: a connect attempt reports the
// failure "no headset connected" (5) to the listeners, SDK mode stays off and no button events
// arrive.
package torleza

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

class HeadsetApi private constructor() {

    private val listeners = CopyOnWriteArrayList<TorleZaListener>()

    /** 0 while disconnected, which is the only state this stand-in reaches. */
    var connectState: Int = 0
        private set

    val isConnected: Boolean
        get() = connectState != 0

    var isSdkModeEnabled: Boolean = false
        private set

    fun addListener(listener: TorleZaListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: TorleZaListener) {
        listeners.remove(listener)
    }

    fun connect() {
        listeners.forEach { it.onConnectFailure(CONNECT_ERROR_NO_HEADSET) }
    }

    fun disconnect() {
        connectState = 0
        isSdkModeEnabled = false
    }

    /** Without a connected headset the mode cannot be written. */
    fun enableSdkMode() {
        listeners.forEach { it.onModeUpdateFailure(UPDATE_ERROR_NOT_CONNECTED) }
    }

    companion object {
        private const val CONNECT_ERROR_NO_HEADSET = 5
        private const val UPDATE_ERROR_NOT_CONNECTED = 1

        private val headset = HeadsetApi()

        @JvmStatic
        fun getHeadset(context: Context): HeadsetApi = headset
    }
}
