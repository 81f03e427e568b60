/*
 * Turns hardware key intents from Samsung devices, and from one Sonim model, into PTT and SOS
 * calls on the features facade. processIntent is the single entry point, reached both from the
 * IntentService worker and directly from SamsungLicenseReceiver. One model takes a separate
 * key-event path and returns early. Unsupported models are rejected with a warning. Supported ones
 * are checked against both the MCX key-event actions and the Knox key-report extras, and the
 * outcome is logged at the end. DeviceModelChecker decides support from Build.MODEL and is shared
 * through the companion.
 */
package app.samsung

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.view.KeyEvent
import app.connect.AppComponentHolder
import app.fenbetec.PttFeatures
import device.isModel
import device.isModelPrefix
import download.EventBus
import app.util.describe

open class SideButtonService(private val features: PttFeatures) : IntentService("SamsungSideButtonIntentService Intent Handler Thread") {
    /**
     * Created on first PTT use. The safe cast makes the value null instead of throwing, so the
     * setParameters calls are skipped when no AudioManager is returned.
     */
    private val audioManagerLazy = lazy {
        AppComponentHolder.getAppContext().getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    }

    fun processIntent(intent: Intent?) {
        // Set by any matched branch. It is used only in the final log line, which the two early
        // returns skip.
        var handled = false
        EventBus.log {
            "processIntent Samsung service intent=${intent.describe()}"
        }
        when {
        "XP8800".isModel() -> {
            EventBus.log {
                "processIntent SONIM_XP8 workaround intent=${intent.describe()}"
            }
            // On this model only the KeyEvent extra is read. Knox key-report extras and the MCX
            // action names are ignored.
            intent?.let {
                val event = it.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
                if (event != null) {
                    EventBus.log {
                        "requestPtt keyCode=${event.keyCode} action=${event.action}"
                    }

                    // Only this key code triggers PTT, and only on down or up actions. Other codes
                    // and actions are logged but not acted on.
                    if (event.keyCode == 0xE4) {
                        if (event.action == KeyEvent.ACTION_DOWN) features.pttDown()
                        else if (event.action == KeyEvent.ACTION_UP) features.pttUp()
                    }
                }
            }
            return
        }

        // This check comes after the XP8800 case, so that model is handled even though it is not
        // in the Samsung list.
        !deviceChecker.isSupportedModel() -> {
            EventBus.warn { "Samsung Android model unsupported: actual=${Build.MODEL}" }
            return
        }

        else -> {
            intent?.let {
                // The KeyEvent checks and the key-report checks below both run for the same
                // intent, so one intent could match a branch in each.
                val event = it.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)

                if (event != null) {
                    when {
                        it.action == ACTION_CONTROL_KEY &&
                                event.action == KeyEvent.ACTION_DOWN -> {
                            handled = true

                            features.pttDown()
                            // On press, PTT starts before the audio parameter is set to 1. On
                            // release, the parameter is reset to 0 before PTT stops.
                            audioManagerLazy.value?.setParameters("ptt_mode=1")
                        }
                        it.action == ACTION_CONTROL_KEY &&
                                event.action == KeyEvent.ACTION_UP -> {
                            handled = true

                            audioManagerLazy.value?.setParameters("ptt_mode=0")
                            features.pttUp()
                        }
                        it.action == ACTION_SOS_KEY &&
                                event.action == KeyEvent.ACTION_DOWN -> {
                            handled = true

                            features.setSosActive(true)
                        }
                        it.action == ACTION_SOS_KEY &&
                                event.action == KeyEvent.ACTION_UP -> {
                            handled = true

                            features.sosUp()
                        }
                    }
                }

                // A missing extra reads as -1, which matches no branch below.
                val keyReportType =
                    it.getIntExtra(ACTION_KEY_REPORT_TYPE, -1)
                val keyCode = it.getIntExtra(ACTION_KEY_EVENT_CODE_EXTRA, -1)
                when {
                    // Report type 1 is treated as a press and 2 as a release. For example, code
                    // 1015 with type 1 calls pttDown, and code 1079 with type 2 calls sosUp.
                    keyCode == 1015 && keyReportType == 1 -> {
                        handled = true
                        features.pttDown()
                    }
                    keyCode == 1015 && keyReportType == 2 -> {
                        handled = true
                        features.pttUp()
                    }
                    keyCode == 1079 && keyReportType == 1 -> {
                        handled = true
                        features.setSosActive(true)
                    }
                    keyCode == 1079 && keyReportType == 2 -> {
                        handled = true
                        features.sosUp()
                    }
                }
            }
        }
        }
        EventBus.log {
            "<=Samsung service handled=$handled intent=${intent.describe()}"
        }
    }

    /**
     * IntentService calls this on its worker thread. The direct calls from SamsungLicenseReceiver
     * run on the caller's thread instead.
     */
    override fun onHandleIntent(intent: Intent?) {

        EventBus.info { "onHandleIntent" }

        processIntent(intent)
    }


    /**
     * Model support is judged from Build.MODEL alone. The "SM-G889" prefix covers every variant,
     * while the other entries need exact matches apart from the "SM-G736" prefix check.
     */
    class DeviceModelChecker {
        fun isSupportedModel(): Boolean {
            return Build.MODEL.let {
                it.startsWith("SM-G889") || it == "SM-G715FN" || it == "SM-G715W" ||
                        it == "SM-G715U1" || it == "SM-G398FN" || it == "SM-G525F" ||
                        "SM-G736".isModelPrefix()
            }
        }

        fun isSupportedOutsideSideA(): Boolean {
            // For example, "SM-G889A" is supported but returns false here, while "SM-G889F"
            // returns true from both methods.
            return Build.MODEL != "SM-G889A" && isSupportedModel()
        }
    }

    companion object {
        private const val ACTION_CONTROL_KEY =
            "com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY"
        private const val ACTION_SOS_KEY = "com.mcx.intent.action.CRITICAL_COMMUNICATION_SOS_KEY"
        private const val ACTION_KEY_EVENT_CODE_EXTRA = "com.samsung.android.knox.intent.extra.KEY_CODE"
        private const val ACTION_KEY_REPORT_TYPE = "com.samsung.android.knox.intent.extra.KEY_REPORT_TYPE"

        val supportedModels = arrayOf(
            "SM-G889A",
            "SM-G889F",
            "SM-G715FN",
            "SM-G715W",
            "SM-G889",
            "SM-G715U1",
            "SM-G398FN",
            "SM-G525F",
            "SM-G736B",
            "SM-G736",)
        /**
         * A single checker shared by this service and SamsungLicenseReceiver.
         */
        val deviceChecker = DeviceModelChecker()
    }
}
