/*
 * Shows a full-screen call screen for one call. It picks the incoming, outgoing or active layout
 * from an int intent extra used as an index into CallState, then follows the view model's state
 * stream to switch layouts or close. The visible accept, reject and cancel labels also record
 * which actions are allowed: key handling checks which label is shown before calling the call
 * manager. onResume takes a timed screen wake lock whose length depends on the call type, and
 * onPause releases it. On the binary screen model the layout shrinks to a fixed 128 by 64 frame
 * with smaller text.
 */
package com.norvivex.flex.service.hardware.telo.telo300.ui.fdx_call

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.PowerManager
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.WindowManager
import base.BaseActivity
import com.norvivex.flex.hardware.databinding.ActivityTelo300kBrideVelBinding
import com.norvivex.flex.ptt100.R
import device.DeviceModels
import app.features.FeaturesViewModel
import app.fenbetec.CallState
import lifecycle.observe
import model.DeviceModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import extensions.hide
import androidx.core.view.isVisible
import logging.logD
import extensions.show

class Telo300KCallActivity : BaseActivity() {

    private val viewModel: FeaturesViewModel by viewModel()

    /**
     * Stays null until wakeUp runs in onResume, and each resume replaces it with a new lock.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Read again on every access. A missing extra gives index 0, the first CallState constant, and
     * an out-of-range int makes values() indexing throw.
     */
    private val callType: CallState
        get() = CallState.values()[intent.getIntExtra("call_type", 0)]

    private lateinit var binding: ActivityTelo300kBrideVelBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        logD { "onCreate callType=$callType" }
        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        binding = ActivityTelo300kBrideVelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Compact layout for the small binary screen
        if (DeviceModels.matches(DeviceModel.BINARY_SCREEN)) {
            // Fixed pixel sizes: a 128 by 64 root holding lines of 20, 24 and 18, which add up to
            // 62 of the 64.
            binding.binaryScreenRootLayout.apply {
                layoutParams = layoutParams.apply {
                    width = 128
                    height = 64
                }
            }
            binding.firstLineLayout.apply {
                layoutParams = layoutParams.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = 20
                }
            }
            binding.secondLineLayout.apply {
                layoutParams = layoutParams.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = 24
                }
            }
            binding.thirdLineLayout.apply {
                layoutParams = layoutParams.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = 18
                }
            }
            // Each size is the normal size minus 2 sp, so 16 - 2f gives 14 sp and 18 - 2f gives 16
            // sp.
            binding.firstLineText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 - 2f)
            binding.secondLineText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 - 2f)
            binding.acceptText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 - 2f)
            binding.rejectText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 - 2f)
            binding.cancelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 - 2f)
        }

        // A missing name shows as empty text, and any later non-empty activeUsers value replaces
        // it.
        val receiverTitle = intent.getStringExtra("call_user") ?: ""
        binding.secondLineText.text = receiverTitle

        // Draws the starting layout before the observer delivers anything, so the screen is filled
        // in even if the state stream has no value yet.
        when (callType) {
            CallState.INCOMING -> showIncomingCall()
            CallState.OUTGOING -> showOutgoingCall()
            CallState.ACTIVE -> showActiveCall()
            else -> {
            }
        }

        observe(viewModel.state) { state ->
            state ?: return@observe
            logD { "onCreate callState=$state" }
            when (state) {
                CallState.ACTIVE -> showActiveCall()
                CallState.OUTGOING -> showOutgoingCall()
                CallState.INCOMING -> showIncomingCall()
                // DISMISSED always closes the screen; any other unlisted state closes it only when
                // it differs from the call type the screen was opened with.
                CallState.DISMISSED -> finish()
                else -> {
                    if (state != callType) {
                        finish()
                    }
                }
            }
        }
        observe(viewModel.activeUsers) { activeUsers ->
            activeUsers ?: return@observe
            if (activeUsers.isNotEmpty()) {
                binding.secondLineText.text = activeUsers
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        logD { "onKeyDown keyCode=$keyCode event=$event" }
        return when {
            // The menu key also accepts the call on the binary screen model
            event?.keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                event?.keyCode == KeyEvent.KEYCODE_MENU && DeviceModels.matches(DeviceModel.BINARY_SCREEN) -> {
                // Accepting only counts while the accept label is shown, which is the incoming
                // layout; otherwise the key is reported as unhandled.
                if (binding.acceptText.isVisible) {
                    viewModel.callManager.acceptCall()
                    finish()
                    true
                } else {
                    false
                }
            }
            else -> {
                val key = event?.keyCode
                val skip = key == KeyEvent.KEYCODE_BACK
                if (skip) {
                    // Back cancels when cancel is shown (outgoing or active) and rejects when
                    // reject is shown (incoming). Cancel is checked first, although no layout
                    // shows both.
                    when {
                        binding.cancelText.isVisible -> {
                            viewModel.callManager.cancelCall()
                            finish()
                            true
                        }
                        binding.rejectText.isVisible -> {
                            viewModel.callManager.rejectCall()
                            finish()
                            true
                        }
                        else -> super.onKeyDown(keyCode, event)
                    }
                } else {
                    super.onKeyDown(keyCode, event)
                }
            }
        }
    }

    override fun onPause() {
        try {
            // When no wake lock was created, as for a call type without a timeout, the !! throws
            // and the empty catch swallows it.
            if (wakeLock!!.isHeld) {
                wakeLock!!.release()
            }
        } catch (e: Exception) {
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The timeout follows the call type the screen was started with, not the latest observed
        // state: 30 seconds for incoming or outgoing, 15 seconds for active, none otherwise.
        val alarmTime = when (callType) {
            CallState.INCOMING, CallState.OUTGOING -> 30_000L
            CallState.ACTIVE -> 15_000L
            else -> null
        }
        if (alarmTime != null) {
            wakeUp(alarmTime)
        }
    }

    @SuppressLint("WakelockTimeout")
    private fun wakeUp(alarmTime: Long) {
        @Suppress("DEPRECATION")
        val powerManager = applicationContext.getSystemService(POWER_SERVICE) as PowerManager

        // ACQUIRE_CAUSES_WAKEUP with SCREEN_BRIGHT_WAKE_LOCK turns the screen on at acquire time,
        // and the timed acquire lets the lock expire after alarmTime milliseconds even if onPause
        // never runs.
        wakeLock = powerManager.newWakeLock(
            PowerManager.ACQUIRE_CAUSES_WAKEUP or PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
            "telo300k_fdx_call",
        )
        wakeLock?.acquire(alarmTime)
    }

    /**
     * The incoming layout shows accept and reject; the outgoing and active layouts show only
     * cancel and differ only in the first line text.
     */
    fun showIncomingCall() {
        binding.firstLineText.text = getString(R.string.telo_call_incoming)
        setAcceptVisible(true)
        setRejectVisible(true)
        setCancelVisible(false)
    }

    fun showOutgoingCall() {
        binding.firstLineText.text = getString(R.string.telo_call_outgoing)
        setAcceptVisible(false)
        setRejectVisible(false)
        setCancelVisible(true)
    }

    fun showActiveCall() {
        binding.firstLineText.text = getString(R.string.telo_fdx_call_active)
        setAcceptVisible(false)
        setRejectVisible(false)
        setCancelVisible(true)
    }

    fun setAcceptVisible(visible: Boolean) {
        if (visible) {
            binding.acceptText.show()
        } else {
            binding.acceptText.hide()
        }
    }

    fun setRejectVisible(visible: Boolean) {
        if (visible) {
            binding.rejectText.show()
        } else {
            binding.rejectText.hide()
        }
    }

    fun setCancelVisible(visible: Boolean) {
        if (visible) {
            binding.cancelText.show()
        } else {
            binding.cancelText.hide()
        }
    }
}
