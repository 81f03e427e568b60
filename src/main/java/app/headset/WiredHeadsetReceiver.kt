/*
 * Turns hardware button broadcasts (push-to-talk, SOS, channel knobs) into calls on the
 * PttFeatures controller. The companion builds the list of accepted action strings, and actions()
 * returns it as an array for the AbstractReceiver contract. onReceive first checks the
 * useHWIntents gate. It then runs model-specific branches for S700A/S700B, R881b and E880/E980,
 * each of which can consume the intent and return early. Intents they do not consume fall through
 * to a shared action switch. Any NullPointerException thrown while handling is logged and
 * swallowed, so a broadcast never crashes the receiver.
 */
package app.headset

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import device.DeviceModels
import app.fenbetec.PttFeatures
import galrolix.TeloTe100Receiver
import logging.Logger2
import logging.log
import app.device.receiver.AbstractReceiver
import util.describeIntent

/**
 * Both flags are functions rather than booleans, so they are re-read on every broadcast. A
 * settings change therefore takes effect on the next intent without recreating the receiver.
 */
class WiredHeadsetReceiver internal constructor(
        private val pttController: PttFeatures,
        private val useHWIntents: () -> Boolean,
        private val isHWIntentSos: () -> Boolean
) : AbstractReceiver() {

    companion object {
        /**
         * Evaluated once, when the companion is first initialized. It is true if the model matches
         * "TELO_TE" or any entry of TeloTe100Receiver.models.
         */
        val isTeloDevice = DeviceModels.isModel("TELO_TE") || DeviceModels.isAnyModel(TeloTe100Receiver.models)
        /**
         * This is a case-sensitive substring test on Build.MODEL, computed once at companion
         * initialization.
         */
        val isBittium = Build.MODEL.contains("Bittium")

        /**
         * A set is built first so that repeated entries collapse. For example,
         * "android.intent.action.call.up" is listed twice but kept once. mutableSetOf keeps the
         * order of first appearance.
         */
        private val HW_INTENT_ACTIONS: List<String> = run {
            val set = mutableSetOf(
                    "com.yl.ptt.keydown",
                    "com.yl.ptt.keyup",
                    "android.intent.action.SOFT_LEFT_BUTTON",
                    "android.intent.action.ACTION_PTT_BUTTON_DOWN",
                    "android.intent.action.ACTION_PTT_BUTTON_UP",
                    "com.dfl.f034.pttdown",
                    "com.dfl.f034.pttup",
                    "com.cei.PTTKEY_HELD",
                    "com.cei.PTTKEY_RELEASED",
                    "android.intent.ACTION_PTT_KEY",
                    "com.galmerio.android.intent.action.PTT_BUTTON",
                    "com.galmerio.intent.action.PTT_BUTTON",
                    "com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY",
                    "com.galmerio.intent.EXTEND_ACTION_CAMERAKEYEVENT",
                    "com.galmerio.intent.action.SOS_BUTTON",
                    "com.mcx.intent.action.CRITICAL_COMMUNICATION_SOS_KEY",
                    "android.intent.action.HK1.down",
                    "android.intent.action.HK1.up",
                    "android.intent.action.HK2.down",
                    "android.intent.action.HK2.up",
                    "com.runbo.sos.key.down",
                    "com.runbo.ptt.key.down",
                    "com.runbo.ptt.key.up",
                    "com.runbo.knobkey.channel",
                    "com.runbo.knobkey.channel2",
                    "android.intent.action.ZED_PRESS",
                    "android.intent.action.RELEASE_PTT",
                    "com.elektrobit.pttbutton.PTTBUTTON_DOWN",
                    "com.elektrobit.pttbutton.PTTBUTTON_UP",
                    "com.bittium.emergencybutton.EMERGENCY_DOWN",
                    "com.kodiak.intent.action.PTT_Button",
                    "com.daehap.intent.action.PTT_BUTTON",
                    "com.kodiak.intent.action.PTT_BUTTON",
                    "android.intent.action.PHONE_DC_KEY",
                    "com.galmerio.android.intent.action.PHONE_PTT_KEY",
                    "android.intent.action.SOS.down",
                    "android.intent.action.call.up",
                    "android.intent.action.call.down",
                    "android.intent.action.call.up",
                    "com.zello.ptt.down",
                    "com.zello.ptt.up",
                    "com.agold.hy.ptt.down",
                    "com.agold.hy.ptt.up",
                    "android.intent.LAUNCH_PRIVILEGED_APP",
                    "android.intent.action.knob.right",
                    "android.intent.action.knob.left",
                    "android.intent.action.pttUp.down",
                    "android.intent.action.pttDown.down",
                    "android.intent.action.BSOS.down",
                    "android.intent.action.BSOS.up",
                    "com.symbol.button.R1",
                    "com.android.ptt.down",
                    "com.android.ptt.up",
                    "android.intent.action.SWPOC.down",
                    "com.android.SOS_KEY_DOWN",
                    "com.android.PTT_KEY_DOWN",
                    "com.android.PTT_KEY_UP",
                    "com.motorolasolutions.intent.action.ACTION_PTT_BUTTON_DOWN",
                    "com.motorolasolutions.intent.action.ACTION_PTT_BUTTON_UP",
                    "df.F2.keydown",
                    "df.F2.keyup"
            )

            // The copy keeps the set's insertion order and holds no duplicates.
            set.toList()
        }
    }

    init {
        // Logs the instance together with the gate value at construction time. The gate can differ
        // later because it is re-read for each broadcast.
        log { "=>WiredHeadsetReceiver $this ${useHWIntents()}" }
    }

    /**
     * Each call builds a new array from the list.
     */
    override fun actions() =
            HW_INTENT_ACTIONS.toTypedArray()

    override fun onReceive(context: Context, intent: Intent?) {
        // This log runs before the gate, so broadcasts that are ignored still leave a trace.
        log { "onReceive hw=${useHWIntents()} intent=${describeIntent(intent)}" }

        // While the gate returns false, no controller method is called for any action.
        if (!useHWIntents()) {
            log { "onReceive skip" }
            return
        }

        try {
            // isHandled records whether some branch consumed the intent. The model branches read
            // it to decide on an early return, and the final log reports it.
            var isHandled = false
            // On S700A/S700B these actions get model-specific meanings. pttDown.down steps to the
            // next channel and pttUp.down to the previous one. SWPOC.down cancels SOS, and BSOS
            // down/up set SOS active and then release it. Any other action falls through to the
            // checks below.
            if (arrayOf("S700A", "S700B").contains(Build.MODEL)) {
                when (intent?.action) {
                    "com.zello.ptt.down" -> {
                        isHandled = true
                        pttController.pttDown()
                    }
                    "com.zello.ptt.up" -> {
                        isHandled = true
                        pttController.pttUp()
                    }
                    "android.intent.action.pttDown.down" -> {
                        isHandled = true
                        pttController.nextChannel()
                    }
                    "android.intent.action.pttUp.down" -> {
                        isHandled = true
                        pttController.previousChannel()
                    }
                    "android.intent.action.SWPOC.down" -> {
                        isHandled = true
                        Logger2.debug("a", "=onReceive S700_POC_DOWN: ${describeIntent(intent)}")
                        pttController.cancelSos()
                    }
                    "android.intent.action.BSOS.down" -> {
                        isHandled = true
                        pttController.setSosActive(true)
                    }
                    "android.intent.action.BSOS.up" -> {
                        isHandled = true
                        pttController.sosUp()
                    }
                }
                // The early return happens only when one of the S700 actions above matched, so the
                // generic switch never sees them.
                if (isHandled)
                    return
            }
            // On R881b, SOS.down is consumed whether or not isHWIntentSos() is true. When it is
            // false, nothing happens at all, and the generic SOS.down branch (setSosActive(true))
            // is never reached on this model.
            if (Build.MODEL == "R881b") {
                when (intent?.action) {
                    "android.intent.action.SOS.down" -> {
                        if (isHWIntentSos()) {
                            pttController.setSosActive(true)
                            pttController.triggerSos()
                        }
                        isHandled = true
                    }
                }
                // This is logged for every intent on R881b, including those that fall through
                // unhandled.
                Logger2.debug("a", "<=onReceive isHandled=$isHandled ${describeIntent(intent)}")
                if (isHandled)
                    return
            }
            // On E880/E980, call.up and call.down are dropped entirely. The generic switch would
            // otherwise map them to pttUp and pttDown.
            if (arrayOf("E880", "E980").contains(Build.MODEL)) {
                when (intent?.action) {
                    "android.intent.action.call.up",
                    "android.intent.action.call.down" -> {
                        Logger2.debug("a", "<=onReceive isHandled=true ${describeIntent(intent)}" + "eTera Model:${Build.MODEL} Manufacturer:${Build.MANUFACTURER}")
                        return
                    }
                }
            }
            // A null intent yields a null action, which matches no branch and goes straight to the
            // final log.
            when (intent?.action) {
                "com.yl.ptt.keydown",
                "android.intent.action.ACTION_PTT_BUTTON_DOWN",
                "com.dfl.f034.pttdown",
                "com.cei.PTTKEY_HELD",
                "android.intent.action.HK2.down",
                "com.runbo.ptt.key.down",
                "android.intent.action.ZED_PRESS",
                "com.elektrobit.pttbutton.PTTBUTTON_DOWN",
                "android.intent.action.call.down",
                "com.zello.ptt.down",
                "com.agold.hy.ptt.down",
                "com.android.ptt.down",
                "com.android.PTT_KEY_DOWN",
                "com.motorolasolutions.intent.action.ACTION_PTT_BUTTON_DOWN",
                "df.F2.keydown" -> {
                    pttController.pttDown()
                    isHandled = true
                }

                "com.yl.ptt.keyup",
                "android.intent.action.ACTION_PTT_BUTTON_UP",
                "com.dfl.f034.pttup",
                "com.cei.PTTKEY_RELEASED",
                "android.intent.action.HK1.up",
                "android.intent.action.HK2.up",
                "com.runbo.ptt.key.up",
                "android.intent.action.RELEASE_PTT",
                "com.elektrobit.pttbutton.PTTBUTTON_UP",
                "android.intent.action.call.up",
                "com.zello.ptt.up",
                "com.agold.hy.ptt.up",
                "com.android.ptt.up",
                "com.android.PTT_KEY_UP",
                "com.motorolasolutions.intent.action.ACTION_PTT_BUTTON_UP",
                "df.F2.keyup" -> {
                    pttController.pttUp()
                    isHandled = true
                }

                "com.galmerio.android.intent.action.PTT_BUTTON",
                "com.galmerio.intent.action.PTT_BUTTON",
                "com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY",
                "com.kodiak.intent.action.PTT_Button",
                "com.daehap.intent.action.PTT_BUTTON",
                "com.kodiak.intent.action.PTT_BUTTON",
                "android.intent.action.PHONE_DC_KEY",
                "com.galmerio.android.intent.action.PHONE_PTT_KEY" -> {
                    // The KeyEvent comes from the standard "android.intent.extra.KEY_EVENT" extra.
                    // If it is absent, nothing is called, but the intent still counts as handled.
                    // Key actions other than ACTION_DOWN and ACTION_UP are ignored.
                    val keyEvent: KeyEvent? = intent!!.getParcelableExtra("android.intent.extra.KEY_EVENT")
                    keyEvent?.let {
                        when (it.action) {
                            KeyEvent.ACTION_DOWN -> {
                                pttController.pttDown()
                            }
                            KeyEvent.ACTION_UP -> {
                                pttController.pttUp()
                            }
                            else -> {
                            }
                        }
                    }
                    isHandled = true
                }

                "android.intent.ACTION_PTT_KEY" -> {
                    // Only the exact strings "down" and "up" trigger a call. A null or any other
                    // value does nothing but is still marked handled.
                    val pttKeyCode = intent!!.getStringExtra("action") // "down" or "up"
                    if ("down" == pttKeyCode) {
                        pttController.pttDown()
                    } else if ("up" == pttKeyCode) {
                        pttController.pttUp()
                    }
                    isHandled = true
                }
                "android.intent.LAUNCH_PRIVILEGED_APP",
                "com.bittium.emergencybutton.EMERGENCY_DOWN",
                "com.runbo.sos.key.down",
                "com.android.SOS_KEY_DOWN",
                "com.galmerio.android.intent.action.PHONE_SPEAKER_KEY",
                "android.intent.action.PHONE_SPEAKER_KEY",
                "android.intent.action.SOS.down" -> {
                    // These actions only raise SOS. None of them has a matching release branch in
                    // this switch.
                    pttController.setSosActive(true)
                    isHandled = true
                }

                "com.mcx.intent.action.CRITICAL_COMMUNICATION_SOS_KEY" -> {
                    // The case is handled only when the manufacturer name starts with "Galmerio",
                    // ignoring case. On any other manufacturer the intent is marked handled with
                    // no controller call.
                    val manufuacturer = Build.MANUFACTURER
                    if (manufuacturer.startsWith("Galmerio", ignoreCase = true)) {
                        // The down and up checks are independent, so one KeyEvent triggers at most
                        // one of setSosActive(true) and sosUp().
                        val keyEvent = intent!!.getParcelableExtra<KeyEvent>("android.intent.extra.KEY_EVENT")
                        Logger2.debug("a", "Galmerio received SOS key, action: ${intent.action}, keyEvent: $keyEvent")
                        keyEvent?.let {
                            if (it.action == KeyEvent.ACTION_DOWN) {
                                Logger2.debug("a", "Galmerio received SOS key with action == KeyEvent.ACTION_DOWN. Starting emergency")
                                pttController.setSosActive(true)
                            }
                        }
                        keyEvent?.let {
                            if (it.action == KeyEvent.ACTION_UP) {
                                Logger2.debug("a", "Galmerio received SOS key with action == KeyEvent.ACTION_UP. Starting emergency")
                                pttController.sosUp()
                            }
                        }
                    }
                    isHandled = true
                }

                "android.intent.action.knob.right" -> {
                    pttController.nextChannel()
                    isHandled = true
                }
                "android.intent.action.knob.left" -> {
                    pttController.previousChannel()
                    isHandled = true
                }
                "com.symbol.button.R1" -> {
                    pttController.setSosActive(false)
                    isHandled = true
                }
                "com.galmerio.intent.EXTEND_ACTION_CAMERAKEYEVENT",
                "com.galmerio.intent.action.SOS_BUTTON" -> {
                    // This uses the same down/up split as the Galmerio SOS branch, but with no
                    // manufacturer check.
                    val keyEvent: KeyEvent? = intent!!.getParcelableExtra("android.intent.extra.KEY_EVENT")
                    Logger2.debug("a", "Received SOS key, action: ${intent.action}, keyEvent: $keyEvent")
                    keyEvent?.let {
                        if (it.action == KeyEvent.ACTION_DOWN) {
                            pttController.setSosActive(true)
                        }
                    }
                    keyEvent?.let {
                        if (it.action == KeyEvent.ACTION_UP) {
                            pttController.sosUp()
                        }
                    }
                    isHandled = true
                }
                "com.runbo.knobkey.channel2",
                "com.runbo.knobkey.channel" -> {
                    // A missing "channel" extra passes -1 to setChannel. How that value is treated
                    // is left to the controller.
                    val channel = intent!!.getIntExtra("channel", -1)
                    Logger2.debug("a", "onReceive Rumbo ${intent.action} $channel")
                    pttController.setChannel(channel)
                    isHandled = true
                }
                "android.intent.action.SOFT_LEFT_BUTTON" -> {
                    // isHandled is not set here, so the final log reports false even though
                    // pttKeyDown was called.
                    pttController.pttKeyDown(3)
                }
                "android.intent.action.SOS.up" -> {
                    // Both conditions are required: the "force" extra must exist and be true. A
                    // plain SOS.up, or one with force=false, triggers nothing.
                    if (!isHandled && intent!!.hasExtra("force") && intent.getBooleanExtra("force", false)) {
                        pttController.forceSosUp()

                        isHandled = true
                    }
                }
            }

            // Every path that reaches the end of the switch logs the result together with the
            // model and manufacturer, which helps tie unhandled actions to devices.
            Logger2.debug("a", "<=onReceive isHandled=$isHandled ${describeIntent(intent)} Model:${Build.MODEL} Manufacturer:${Build.MANUFACTURER}")
        } catch (e: NullPointerException) {
            // This covers the intent!! dereferences and any NullPointerException thrown from
            // controller calls. Other exception types still propagate to the caller.
            Logger2.debug("a", "error receive ${e.message}")
        }
    }
}
