/*
 * Full-screen view of an active individual call that shows the talking user, the local
 * push-to-talk grant state and a duration bar. onCreate finishes at once unless both the
 * BrideVelPlugin feature and an ActiveCallState call exist. Otherwise it wires the PTT touch and
 * cancel listeners. onResume registers the activity with the plugin's callManager, replays the
 * current PlaybackState and takes a wake lock, and onPause undoes both. setCallState recolors the
 * layout and broadcasts ptt.requested and ptt.granted through the shared statusIntent.
 */
package com.norvivex.flex.features.individual_call.view

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.PowerManager
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import app.callbacks2.BaseFlexActivity
import app.connect.AppComponentHolder
import app.call.flow.BrideVelController
import app.controller.PlaybackController
import app.controller.PlaybackState
import extensions.hide
import app.extensions.makeInvisible
import extensions.show
import app.features3.FeatureManager
import app.bridevel.BrideVelPlugin
import unnamed.RouterClickListener
import app.session.SessionController
import app.ui.sendSecure
import util.Disposables
import call2.CallTouchListener
import call2.CallView
import com.norvivex.flex.legacy.databinding.ActivityBrideVelBinding
import com.norvivex.flex.ptt100.R
import bridevel.BrideVel

class BrideVelActivity : BaseFlexActivity(), CallView {

    private var stateHolder: PlaybackController? = null
    private var viewModel: BrideVelPlugin? = null
    lateinit var binding: ActivityBrideVelBinding
    /**
     * Reused for every broadcast and never cleared, so an extra put by one setCallState call stays
     * until a later call overwrites it; the granted path, for instance, leaves ptt.requested as it
     * was.
     */
    val statusIntent = Intent()
    private var wakeLock: PowerManager.WakeLock? = null


// *************************************************************************************************
// LIFECYCLE METHODS
// *************************************************************************************************

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        statusIntent.action = "com.norvivex.api.ptt.status"
        binding = ActivityBrideVelBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        val featureManager = (AppComponentHolder.getComponent(FeatureManager::class.java))
        viewModel = featureManager!!.getFeature(BrideVelPlugin::class.java)
        stateHolder = AppComponentHolder.getComponent(PlaybackController::class.java)
        // The bar's maximum comes from the call manager's getStatus(); when the plugin or its
        // callManager is null the layout's own max is kept.
        binding!!.progressBar.max = viewModel?.callManager?.getStatus() ?: binding!!.progressBar.max
        val sessionController = AppComponentHolder.getComponent(SessionController::class.java)
        val s = sessionController!!.state
        val activeCallState = s as? BrideVelController.ActiveCallState
        val call = if (activeCallState != null) activeCallState.call else null
        // Without the plugin or an active call there is nothing to show, so the screen closes
        // before any listener is attached.
        if (viewModel == null) {
            finish()
        }
        else if (null == call) {
            finish()
        }
        else {
            populateInfo(call)
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            val typeface = Typeface.createFromAsset(assets, FONT_TYPE)
            binding!!.userText.typeface = typeface
            binding!!.grantedUserText.typeface = typeface
            binding!!.pttButton.setOnTouchListener(CallTouchListener(this))
            binding!!.cancelButton.setOnClickListener(RouterClickListener(this, 6))
            // Devices with a hardware PTT key hide the on-screen PTT image, but the pttButton
            // touch listener stays attached.
            if (Disposables.hasHardwarePtt(this)) {
                binding!!.pttImage.hide()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Each key event is stamped with source 203 before the base class handles it, so later
        // handlers see that value instead of the device's own source.
        event.source = 203
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        event.source = 203
        return super.onKeyUp(keyCode, event)
    }

    override fun onPause() {
        super.onPause()

        if (viewModel != null)
            viewModel!!.callManager.showState(null)

        // If onResume never assigned wakeLock, the !! throws and the catch ignores it, as it does
        // any release failure.
        try {
            if (wakeLock!!.isHeld)
                wakeLock!!.release()
        } catch (e: Exception) {
            //Do nothing if corresponding exception is thrown
        }

    }

    override fun onResume() {
        super.onResume()
        if (viewModel != null)
            viewModel!!.callManager.showState(this)

        if (stateHolder != null)
            // Replays the last known playback state so the screen is current at once after
            // resuming.
            stateHolder?.let { state ->
                state.state?.let { setCallState(it) }
            }

        val pm = applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Each resume creates a new full wake lock that also turns the screen on; the 600000 ms
        // timeout ends it after ten minutes if onPause does not release it first.
        wakeLock = pm?.newWakeLock(PowerManager.FULL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP, "norvivex:incomingcall_activity")
        wakeLock?.acquire(600000)
    }

// *************************************************************************************************
// CALLVIEW METHODS
// *************************************************************************************************

    override fun showDialog(callState: BrideVel.CallState) {
        // Any call state other than ACTIVE closes the screen.
        return if (BrideVel.CallState.ACTIVE !== callState) {
            finish()
        }
        else
            return
    }

    override fun setCallState(state: PlaybackState) {
        val res = resources
        // A granted value of DEFAULT_VALUE (0) means no grant; only a non-zero grant with a known
        // talker shows the label, preferring non-empty grantedInfo over the talker's name.
        if (state.granted != DEFAULT_VALUE && state.userTalking != null) {
            binding!!.grantedUserText.visibility = View.VISIBLE
            if ("" != state.grantedInfo && null != state.grantedInfo)
                binding!!.grantedUserText.text = state.grantedInfo
            else
                binding!!.grantedUserText.text = state.userTalking?.name

            binding!!.pttImage.setImageResource(R.drawable.ic_vect_individual_call_talking)
        }
        else {
            binding!!.grantedUserText.visibility = View.INVISIBLE
            binding!!.pttImage.setImageResource(R.drawable.ic_vect_individual_call)
            // The chain below sets the background again in each reachable branch, so this color is
            // always replaced.
            binding!!.parentLayout.setBackgroundResource(R.color.green_5)
        }

        // A grant counts as 1 after a local request and 2 otherwise. For example, requested with
        // granted 1 gives green_3 and ptt.granted true, requested with granted 0 gives red_2 with
        // ptt.requested true, and not requested with granted 0 gives green_5 with both flags
        // false.
        if (state.requested && state.granted == 1 || !state.requested && state.granted == 2) {
            statusIntent.putExtra("ptt.granted", true)
            applicationContext.sendSecure(statusIntent)
            binding!!.parentLayout.setBackgroundResource(R.color.green_3)
            binding!!.grantedUserText.setTextColor(res.getColor(R.color.gray_4))
        }
        else if (state.requested) {
            statusIntent.putExtra("ptt.requested", true)
            statusIntent.putExtra("ptt.granted", false)
            applicationContext.sendSecure(statusIntent)
            binding!!.parentLayout.setBackgroundResource(R.color.red_2)
            binding!!.grantedUserText.setTextColor(res.getColor(R.color.gray_4))
        }
        else if (!state.requested) {
            binding!!.parentLayout.setBackgroundResource(R.color.green_5)
            statusIntent.putExtra("ptt.requested", false)
            statusIntent.putExtra("ptt.granted", false)
            applicationContext.sendSecure(statusIntent)
        }
        else {
            binding!!.parentLayout.setBackgroundResource(R.color.green_5)
            statusIntent.putExtra("ptt.granted", false)
            applicationContext.sendSecure(statusIntent)
        }
    }

    override fun onBackPressed() {
        // Back does not call super, so the activity stays open and the call manager shows the
        // outgoing view instead.
        if (viewModel != null && viewModel!!.callManager != null) {
            viewModel!!.callManager!!.showOutgoing()
        }
    }

    override fun setDuration(ms: Long) {
        // A negative duration hides the bar but keeps its space; otherwise the value is truncated
        // to Int and measured against the max set in onCreate.
        if (ms < 0) {
            binding!!.progressBar.makeInvisible()
            return
        }
        binding!!.progressBar.show()
        binding!!.progressBar.progress = ms.toInt()
    }

// *************************************************************************************************
// PRIVATE METHODS
// *************************************************************************************************

    private fun populateInfo(call: BrideVel) {
        val user = call.user
        // An offline user still has a name shown, preceded by the individual_offline string and a
        // space.
        if (null != user && user.online)
            binding!!.userText.text = user.getName()
        else
            binding!!.userText.text = (getString(R.string.individual_offline) + " "
                    + user?.getName())
    }

// *************************************************************************************************
// INNER CLASSES
// *************************************************************************************************

    companion object {

        private val DEFAULT_VALUE = 0
        private val FONT_TYPE = "SourceSansPro-Bold.ttf"
        const val initMarker = 0
    }
}
