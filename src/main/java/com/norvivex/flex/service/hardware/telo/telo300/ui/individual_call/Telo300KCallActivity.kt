/*
 * Shows an individual call screen (incoming, outgoing or active) on a small display and maps
 * hardware keys to call actions. The first screen comes from the intent's call type, user and
 * offline extras. After that, the screen follows the view model's callState. The visibility of the
 * accept, reject and cancel labels is the shared state: the show methods set it and onKeyDown
 * reads it to choose which session action to send. A timed wake lock is taken in onResume and
 * released in onPause.
 */
package com.norvivex.flex.service.hardware.telo.telo300.ui.individual_call

import android.os.Bundle
import android.os.PowerManager
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewGroup.LayoutParams
import android.view.WindowManager
import app.config.ConfigHelper
import device.DeviceModels
import androidx.core.view.isVisible
import logging.logInfoLazy
import download.makeInvisible
import download.show
import com.norvivex.flex.hardware.databinding.ActivityTelo300kBrideVelBinding
import com.norvivex.flex.ptt100.R
import callscreen.CallViewModel
import base.BaseActivity
import app.hardware2.KnobModels
import app.fenbetec.CallState
import app.viewmodel.ViewModelStoreHolder

class Telo300KCallActivity : BaseActivity() {
    companion object {
        const val DEFAULT_CALL_TYPE = 0
    }

    /**
     * Resolved on first access; LazyThreadSafetyMode.NONE adds no locking, so it should only be
     * reached from the activity's own callbacks, as the observer and key handler here are.
     */
    private val viewModel : CallViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ConfigHelper.resolveViewModel(this, { ViewModelStoreHolder(this.viewModelStore) }, CallViewModel::class, null)
    }

    /**
     * Replaced on every onResume and stays null when the call type has no timeout.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    private lateinit var binding : ActivityTelo300kBrideVelBinding

    /**
     * Re-read from the intent on each call, so it always reflects the launch type, never the live
     * view model state.
     */
    private fun getCallType(): CallState {
        val callTypeRaw = intent.getIntExtra("call_type", DEFAULT_CALL_TYPE)
        // The extra is used as an ordinal: a missing extra gives 0, the first CallState constant,
        // and a value outside the enum's range throws.
        return CallState.values()[callTypeRaw]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        logInfoLazy { "onCreate callType=${getCallType()} offline=${intent.getBooleanExtra("call_offline", false)}" }
        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        binding = ActivityTelo300kBrideVelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Knob models get a fixed 128x64 pixel root; the three line heights 20 + 24 + 18 = 62 fit
        // inside its 64 pixels.
        if (DeviceModels.isCurrentDevice(KnobModels)) {
            // The params are mutated and then assigned back, because assigning layoutParams is
            // what makes the view lay itself out again.
            binding.binaryScreenRootLayout.layoutParams = binding.binaryScreenRootLayout.layoutParams.also {
                it.width = 128
                it.height = 64
            }

            binding.firstLineLayout.layoutParams = binding.firstLineLayout.layoutParams.also {
                it.width = LayoutParams.MATCH_PARENT
                it.height = 20
            }

            binding.secondLineLayout.layoutParams = binding.secondLineLayout.layoutParams.also {
                it.width = LayoutParams.MATCH_PARENT
                it.height = 24
            }

            binding.thirdLineLayout.layoutParams = binding.thirdLineLayout.layoutParams.also {
                it.width = LayoutParams.MATCH_PARENT
                it.height = 18
            }

            binding.firstLineText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
            binding.secondLineText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)
            binding.acceptText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
            binding.rejectText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
            binding.cancelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
        }

        // A missing user extra leaves the second line blank.
        val user = intent.getStringExtra("call_user") ?: ""

        binding.secondLineText.text = user

        // Draws the launch state at once; any other type keeps the layout's default first line and
        // label visibility.
        when (getCallType()) {
            CallState.INCOMING -> {
                showIncomingCall()
            }
            CallState.OUTGOING -> {
                showOutgoingCall()
            }
            CallState.ACTIVE -> {
                showActiveCall()
            }
            else -> {
                // Nothing...
            }
        }

        // Tied to this activity's lifecycle; null values are skipped, and each state change
        // redraws the labels.
        viewModel.callState.observe(this) { newCallState ->
            newCallState ?: return@observe

            logInfoLazy { "onCreate callState=$newCallState" }

            when (newCallState) {
                CallState.INCOMING -> {
                    showIncomingCall()
                }
                CallState.OUTGOING -> {
                    showOutgoingCall()
                }
                CallState.ACTIVE -> {
                    showActiveCall()
                }
                CallState.CLOSED -> {
                    finish()
                }
                else -> {
                    // Any other state ends the screen, unless it equals the type the activity was
                    // launched with.
                    if (newCallState != getCallType()) {
                        finish()
                    }
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        logInfoLazy { "onKeyDown keyCode=$keyCode event=$event" }

        // The check uses the event's key code rather than keyCode, so a null event falls through
        // to super. DPAD_CENTER accepts on every device, while MENU accepts only on knob models.
        if (event?.keyCode == KeyEvent.KEYCODE_DPAD_CENTER || (event?.keyCode == KeyEvent.KEYCODE_MENU && DeviceModels.isCurrentDevice(KnobModels))) {
            // Accept is only visible in the incoming state; otherwise false leaves the key
            // unconsumed.
            if (binding.acceptText.isVisible) {
                viewModel.session.acceptCall()
                finish()
            } else {
                return false
            }
        } else if (event?.keyCode == KeyEvent.KEYCODE_BACK) {
            // Cancel (outgoing or active) is checked before reject (incoming); with neither
            // visible, back gets its default handling.
            if (binding.cancelText.isVisible) {
                viewModel.session.cancelCall()
                finish()
            } else if (binding.rejectText.isVisible) {
                viewModel.session.rejectCall()
                finish()
            } else {
                return super.onKeyDown(keyCode, event)
            }
        } else {
            return super.onKeyDown(keyCode, event)
        }

        return true
    }

    override fun onResume() {
        super.onResume()

        // Incoming and outgoing calls keep the screen on for up to 30 s and active calls for 15 s;
        // other types take no lock.
        val timeout = when (getCallType()) {
            CallState.INCOMING -> 30_000L
            CallState.OUTGOING -> 30_000L
            CallState.ACTIVE -> 15_000L
            else -> { null }
        }

        if (timeout != null) {
            val powerManager = applicationContext.getSystemService(POWER_SERVICE) as PowerManager
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, not only
            // keeping it on.
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP, "telo300k_individual_call")
            wakeLock?.acquire(timeout)
        }
    }

    override fun onPause() {
        try {
            // A timed lock may already have expired, so it is released only if still held.
            if (wakeLock?.isHeld == true) {
                wakeLock?.release()
            }
        } catch (ex: Exception) {
            // Failing to release the wake lock must not crash the activity.
        }

        super.onPause()
    }

    /**
     * Accept plus reject is the combination onKeyDown treats as an incoming call.
     */
    fun showIncomingCall() {
        binding.firstLineText.text = getString(R.string.telo_call_incoming)

        setAcceptButtonVisible(true)
        setRejectButtonVisible(true)
        setCancelButtonVisible(false)
    }

    fun showOutgoingCall() {
        binding.firstLineText.text = getString(R.string.telo_call_outgoing)

        setAcceptButtonVisible(false)
        setRejectButtonVisible(false)
        setCancelButtonVisible(true)
    }

    /**
     * Uses the same labels as an outgoing call, so back cancels; only the first line depends on
     * the offline extra.
     */
    fun showActiveCall() {
        val callOffline = intent.getBooleanExtra("call_offline", false)
        if (callOffline) {
            binding.firstLineText.text = getString(R.string.telo_call_offline)
        } else {
            binding.firstLineText.text = getString(R.string.telo_individual_call_active)
        }

        setAcceptButtonVisible(false)
        setRejectButtonVisible(false)
        setCancelButtonVisible(true)
    }

    /**
     * The hidden state must make isVisible false, or onKeyDown would still act on this label.
     */
    private fun setAcceptButtonVisible(visible: Boolean) {
        if (visible) {
            binding.acceptText.show()
        } else {
            binding.acceptText.makeInvisible()
        }
    }

    private fun setRejectButtonVisible(visible: Boolean) {
        if (visible) {
            binding.rejectText.show()
        } else {
            binding.rejectText.makeInvisible()
        }
    }

    private fun setCancelButtonVisible(visible: Boolean) {
        if (visible) {
            binding.cancelText.show()
        } else {
            binding.cancelText.makeInvisible()
        }
    }
}
