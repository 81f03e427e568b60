/*
 * Handles Knox license broadcasts and forwards every received intent to a shared
 * SideButtonService. It works only on models accepted by isSupportedOutsideSideA. For a license
 * status broadcast, it stores whether the license succeeded in default shared preferences, keyed
 * by channel name. On the first license broadcast it also tries to register the two hard-key codes
 * that SideButtonService later maps to PTT and SOS. The service and the registration flag live in
 * the companion, so they are shared by every receiver instance.
 */
package app.samsung

import android.content.Context
import android.content.Intent
import android.os.Build
import android.preference.PreferenceManager
import app.device.receiver.AbstractReceiver
import app.fenbetec.PttFeatures
import com.samsung.android.knox.custom.CustomDeviceManager
import device.getString
import download.EventBus

class SamsungLicenseReceiver(private val features: PttFeatures) : AbstractReceiver() {
    init {
        EventBus.log { "init" }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // On unsupported models nothing is stored or forwarded, and keyService stays unset.
        if (!SideButtonService.deviceChecker.isSupportedOutsideSideA()) {
            return
        }
        // The service is created lazily from the facade on the first qualifying broadcast, then
        // reused by all instances.
        if (keyService == null) {
            keyService = features.getUsers()
        }
        // Only the KNOX_LICENSE_STATUS action runs the license branch; all other actions go
        // straight to processIntent below.
        if (intent != null && intent.action == "com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS") {
            val extraResultStatus =
                intent.getString("com.samsung.android.knox.intent.extra.KNOX_LICENSE_STATUS") ?: ""
            val errorCode =
                intent.getIntExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_ERROR_CODE", -1)
            val extraResultType =
                intent.getIntExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_RESULT_TYPE", -1)
            EventBus.log {
                "onReceive Samsung KLM Status=$extraResultStatus, ErrorCode=$errorCode, ExtraResultType=$extraResultType"
            }
            context?.let {
                // The stored flag is true only when the status is "success" and the error code is
                // 0. For example, "success" with a missing error code reads as -1 and stores
                // false.
                PreferenceManager.getDefaultSharedPreferences(it).edit()
                    .putBoolean("slk=${features.getChannelName()}", extraResultStatus == "success" && errorCode == 0).apply()
            }
            // Registration runs until it succeeds once. A failure leaves keyIntentsSet false, so
            // the next license broadcast retries.
            if (SideButtonService.deviceChecker.isSupportedOutsideSideA() && !keyIntentsSet) {
                EventBus.log {
                    "setHardKey api=${Build.VERSION.SDK_INT}"
                }
                keyIntentsSet = false
                try {
                    CustomDeviceManager.getInstance().systemManager
                        .apply {
                            // These two calls register key codes 1015 and 1079, the codes that
                            // SideButtonService.processIntent turns into PTT and SOS presses.
                            setHardKeyIntentState(1,
                                1015,
                                3,
                                1)
                            setHardKeyIntentState(1,
                                1079,
                                3,
                                1)
                        }
                    keyIntentsSet = true
                } catch (e: SecurityException) {
                    EventBus.warn { "setHardKey failed: ${e.message}" }
                } catch (e: RuntimeException) {
                    EventBus.warn { "setHardKey runtime failed: ${e.message}" }
                }
                EventBus.log {
                    "setHardKey $keyIntentsSet"
                }
            }
        }
        // Every intent reaching this point is forwarded, including license intents and a null
        // intent; processIntent accepts a null intent.
        keyService?.processIntent(intent)
    }

    override fun actions() = receiverActions


    companion object {
        /**
         * Shared across receiver instances and assigned only in onReceive, so it stays null until
         * a supported-model broadcast arrives.
         */
        var keyService: SideButtonService? = null
        private var keyIntentsSet = false

        private const val ACTION_CONTROL_KEY =
            "com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY"
        private const val ACTION_SOS_KEY =
            "com.mcx.intent.action.CRITICAL_COMMUNICATION_SOS_KEY"
        private const val ACTION_HIBERNATION_KEY =
            "com.samsung.android.knox.intent.action.HARD_KEY_PRESS"
        private const val ACTION_CUSTOM_KEY =
            "com.samsung.android.knox.intent.action.HARD_KEY_REPORT"
        private const val ACTION_KEY_EVENT_CODE_EXTRA =
            "com.samsung.android.knox.intent.extra.KEY_CODE"
        private const val ACTION_KEY_REPORT_TYPE =
            "com.samsung.android.knox.intent.extra.KEY_REPORT_TYPE"

        /**
         * The action list this receiver reports through actions(), presumably the ones it is
         * registered for.
         */
        private val receiverActions = arrayOf(
            "com.samsung.android.knox.intent.action.LICENSE_STATUS",
            "com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS",
            ACTION_CONTROL_KEY,
            ACTION_SOS_KEY,
            ACTION_HIBERNATION_KEY,
            ACTION_CUSTOM_KEY,
            ACTION_KEY_EVENT_CODE_EXTRA,
            ACTION_KEY_REPORT_TYPE,
        )
    }
}
