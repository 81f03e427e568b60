/*
 * Runs the full-screen call view. It looks up the call feature and finishes when that is missing
 * or when the feature's status observer emits. It wires view-model LiveData to UI actions for
 * users, talking users, status text, PTT state and user count. A wake lock that turns the screen
 * on is taken in onResume and released in onPause, and the user list popup is toggled from the
 * users button and dismissed on pause. Back and the cancel button both cancel the call through the
 * feature's interactor.
 */
package com.norvivex.flex.features.fdx_call.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.PowerManager
import android.view.WindowManager
import app.callbacks2.BaseFlexActivity
import app.aldalix.BindStatusText
import app.aldalix.FdxCallViewModel
import app.aldalix.SetUsersCountAction
import app.aldalix.UpdateActiveUsers
import app.aldalix.UpdatePttIcon
import app.aldalix.UpdateTalkingUsers
import com.norvivex.flex.legacy.databinding.ActivityFdxCallBinding
import com.norvivex.flex.ptt100.R
import app.connect.AppComponentHolder
import app.dispatch3.FdxCallFeature
import logging.logDebugLazy
import app.features3.FeatureManager
import logging.Logger2
import app.presenters.StatusObserver
import app.rx.DefaultSchedulerProvider
import app.config.ConfigHelper
import lifecycle.observe
import app.usecase.SingleUseCase
import app.userlist.UserListPopup
import app.viewmodel.ViewModelStoreHolder

internal class FdxCallActivity : BaseFlexActivity() {
    private var wakeLock: PowerManager.WakeLock? = null

    internal lateinit var binding: ActivityFdxCallBinding
    internal lateinit var userListView: UserListPopup

    /**
     * Built without synchronization on first access; it is read only from lifecycle callbacks and
     * click listeners, which run on the main thread.
     */
    val userListViewModel: FdxCallViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ConfigHelper.resolveViewModel(this, { ViewModelStoreHolder(viewModelStore) }, FdxCallViewModel::class, null)
    }
    /**
     * Null when the FeatureManager component or the FdxCallFeature inside it is missing, so every
     * use goes through a safe call.
     */
    val callViewModel: FdxCallFeature? by lazy {
        AppComponentHolder.getComponent(FeatureManager::class.java)?.getFeature(FdxCallFeature::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger2.info("FdxCallActivity", "onCreate")
        super.onCreate(savedInstanceState)
        binding = ActivityFdxCallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Close the screen when the call feature is not available
        if (callViewModel == null) {
            finish()
        } else {
            // Any value emitted by the status observer closes the screen.
            callViewModel
                ?.interactor
                ?.let { interactor ->
                    StatusObserver(DefaultSchedulerProvider(), interactor).execute(SingleUseCase.NoParams)
                        .subscribe {
                            finish()
                        }
                }
            // Lets the call window appear over the lock screen.
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            val fontBold = Typeface.createFromAsset(assets, "SourceSansPro-Bold.ttf")
            binding.lastTalkingUserText.typeface = fontBold
        }
        // finish() does not end onCreate, so the popup, listeners and observers below are set up
        // in both branches, and onDestroy relies on userListView being initialized.
        userListView = UserListPopup(this)
        binding.callUsersButton.setOnClickListener { showHideUserList() }
        observe(this, userListViewModel.callUsers, UpdateActiveUsers(this))
        observe(this, userListViewModel.talkingUsersLive, UpdateTalkingUsers(this))
        observe(this, userListViewModel.statusText, BindStatusText(this))
        // Sets the fixed individual-call icon and green background before the PTT state observer
        // is attached.
        updateCallIcons()
        observe(this, userListViewModel.pttState, UpdatePttIcon(this))

        // Talk button
        binding.micLayout.setOnClickListener { userListViewModel.onTalkPressed() }

        setupSpeakerButton()
        binding.cancelButton.setOnClickListener { v -> callViewModel?.interactor?.cancelCall() }
        observe(this, userListViewModel.activeUserCount, SetUsersCountAction(this))
    }

    override fun onDestroy() {
        Logger2.info("FdxCallActivity", "onDestroy")
        super.onDestroy()
        // Drops the popup's views, window and adapter with its items, all built from this
        // activity, so they are not held after it is destroyed.
        userListView.recyclerView = null
        userListView.contentView = null
        userListView.popupWindow = null
        userListView.adapter?.items?.clear()
        userListView.adapter = null
    }

    override fun onPause() {
        Logger2.info("FdxCallActivity", "onPause")
        super.onPause()
        try {
            // If onResume never assigned the lock, the !! throws and the catch below swallows it,
            // along with any error from release.
            if (wakeLock!!.isHeld) {
                wakeLock!!.release()
            }
        } catch (ex: Exception) {
            // Ignore exceptions
        }
        // visible is reset together with the dismissal, so the next show starts from a hidden
        // state.
        if (userListView.visible) {
            userListView.popupWindow?.dismiss()
            userListView.visible = false
            userListView.popupWindow = null
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    override fun onResume() {
        Logger2.info("FdxCallActivity", "onResume")
        super.onResume()
        val pm = applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        // A new lock is created on every resume; ACQUIRE_CAUSES_WAKEUP turns the screen on when
        // the lock is acquired.
        wakeLock = pm.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP or
                    PowerManager.FULL_WAKE_LOCK,
                "fdx_call_activity"
        )
        // 10 * 60 * 1000 = 600000 ms, so the lock releases itself after ten minutes if onPause has
        // not released it first.
        wakeLock?.acquire(10 * 60 * 1000L)
    }

    /**
     * Skips super, so back never closes the activity directly; it only cancels the call.
     */
    override fun onBackPressed() {
        logDebugLazy { "onBackPressed" }
        callViewModel?.interactor?.cancelCall()
    }

    /**
     * Shows the call users below the users button, or hides them when they are shown. After
     * onPause dropped the popup, nothing is shown.
     */
    internal fun showHideUserList() {
        if (userListView.visible) {
            userListView.popupWindow?.dismiss()
            userListView.visible = false
        } else {
            // With no popup window the list stays hidden and visible stays false.
            userListView.popupWindow?.let {
                it.showAsDropDown(binding.callUsersButton)
                userListView.visible = true
            }
        }
    }

    internal fun updateCallIcons() {
        binding.pttIcon.setImageResource(R.drawable.ic_vect_individual_call)
        binding.parentLayout.setBackgroundResource(R.color.green_5)
    }

    private fun setupSpeakerButton() {
        binding.speakerLayout.setOnClickListener { userListViewModel.toggleInternalSpeakers() }
        // The icon is picked once from the controller's lock state, and a null controller gives
        // the internal speaker icon; the click listener does not change the icon here.
        if (userListViewModel.callController?.isLocked() == true) {
            binding.speakerIcon.setImageResource(R.drawable.ic_ptv_external_speaker)
        } else {
            binding.speakerIcon.setImageResource(R.drawable.ic_ptv_internal_speaker)
        }
    }

    companion object {
        /** Value the call screen starts from. */
        const val INITIAL_VALUE = 0
    }
}
