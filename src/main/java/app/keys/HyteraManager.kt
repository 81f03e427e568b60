/*
 * Starts the vendor SDK and connects its call-API connection events and side-key events to this
 * manager. The init block creates a SideKeyHandler bound to this instance, so init(context) must
 * be called afterwards to start the SDK, register the connection listener and attach that side-key
 * handler. Connection callbacks forward through the stored callManager field, which is null until
 * step 32 runs, so any callback arriving earlier is skipped by the safe call.
 */
package app.keys

import android.content.Context
import app.fenbetec.PttFeatures
import com.dream.api.infc.CallManagerListener
import com.dream.api.infc.SideKeyManager
import com.dream.api.manager.SDKManager
import download.EventBus

class HyteraManager(@JvmField val features: PttFeatures) {
    private val sideKeyListener: SideKeyHandler
    private var sideKeyManager: SideKeyManager? = null
    private var callManager: com.dream.api.infc.CallManager? = null

    fun init(context: Context) {
        EventBus.log { "init" }
        SDKManager.init(context)
        val callManager = SDKManager.getCallManager()
        callManager.addCallManagerListener(object : CallManagerListener {
            override fun onApiConnected(connected: Boolean) {
                EventBus.log { "onApiConnected" }
                this@HyteraManager.callManager?.notifyPocConnected()
            }

            override fun onApiDisconnected() {
                EventBus.log { "onApiDisconnected" }
                this@HyteraManager.callManager?.notifyPocDisconnected()
            }

        })
        this.callManager = callManager
        val sideKeyManager: SideKeyManager = SDKManager
            .getCommonManager()
            .getSideKeyManager()
        sideKeyManager.addSideKeyListener(sideKeyListener)
        this.sideKeyManager = sideKeyManager
    }

    init {
        EventBus.log { "HyteraApiWrapper" }
        sideKeyListener = SideKeyHandler(this)
    }

    companion object {
        val MODEL_LIST = arrayOf("PDC680", "PDC760", "PTC680", "PTC760", "PNC560")
    }
}
