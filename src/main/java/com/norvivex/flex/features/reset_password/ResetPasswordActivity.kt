/*
 * Runs a screen where the user enters the current password and a new one twice, then shows the
 * outcome held in a single result code. The code lives in the companion object, is saved under
 * "rpa_err" in preferences, and drives updateUi. In updateUi, -1 means idle, -2 shows progress and
 * locks the fields, -3 shows a network error title, 0 means success, and any other value shows an
 * error message. Connection updates are observed from onResume to onPause. User updates are
 * observed from onCreate to onDestroy, and they close the screen when settings are not allowed.
 */
package com.norvivex.flex.features.reset_password

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.Window
import androidx.preference.PreferenceManager
import app.callbacks2.BaseFlexActivity
import com.norvivex.flex.PreferenceStore
import com.norvivex.flex.legacy.databinding.ActivityResetPasswordBinding
import com.norvivex.flex.ptt100.R
import app.config.ConfigHelper
import app.config.UserProfile2
import app.connect.AppComponentHolder
import app.connection3.ConnectionInfo
import app.connection3.ConnectionListener
import app.connection3.ConnectionManager
import app.feature3.FeatureWrapper
import app.menu.PhraseHasher
import multisend.MultiSendEditorListener
import app.resetpassword.ResetPasswordEditorAltListener
import app.resetpassword.ResetPasswordEditorListener
import app.resetpassword.ResetPasswordFeature
import app.resetpassword.ResetPasswordFocusAltListener
import app.resetpassword.ResetPasswordFocusCopyListener
import app.resetpassword.ResetPasswordFocusListener
import unnamed.ActionClickListener
import unnamed.RouterClickListener
import app.users2.UserListListener
import app.users2.UserManager
import app.wire.WireUtils

class ResetPasswordActivity : BaseFlexActivity(), ConnectionListener {

    companion object {
        /**
         * Being in the companion, this value is shared by every instance and outlives activity
         * recreation within the process.
         */
        private var lastResult = -1
        /**
         * The typed texts are kept only here in memory. saveState removes the old preference keys,
         * and onResume copies these values back into the fields.
         */
        private var currentPassword = ""
        private var newPassword1 = ""
        private var newPassword2 = ""
        /** The Compose compiler's stability flag of this class (0: stable), read by Java callers. */
        const val `$stable` = 0
    }

    private lateinit var binding: ActivityResetPasswordBinding

    /**
     * This stays null until onCreate runs. While it is null, onResume skips restoring the fields
     * and the result, and no result code is written.
     */
    private var preferences: SharedPreferences? = null

    private val helperHolder = FeatureWrapper(ResetPasswordFeature::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        preferences = PreferenceManager.getDefaultSharedPreferences(this)

        // The window feature must be requested before setContentView is called.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = ActivityResetPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A fresh launch clears the fields and stores -1. After recreation this is skipped, so the
        // companion values carried over are restored in onResume.
        if (savedInstanceState == null) saveState(true)

        // set listener for each button
        binding.btnReset.setOnClickListener(ActionClickListener(this, 14))
        binding.rpaArrowBack.setOnClickListener(RouterClickListener(this, 11))

        binding.etCurrentPassword.setOnEditorActionListener(ResetPasswordEditorListener(this))
        binding.etNewPassword1.setOnEditorActionListener(MultiSendEditorListener(this, 1))
        binding.etNewPassword2.setOnEditorActionListener(ResetPasswordEditorAltListener(this))

        binding.etCurrentPassword.onFocusChangeListener = ResetPasswordFocusListener(this)
        binding.etNewPassword1.onFocusChangeListener = ResetPasswordFocusCopyListener(this)
        binding.etNewPassword2.onFocusChangeListener = ResetPasswordFocusAltListener(this)

        // useHash is already set at this point because property initializers run when the activity
        // is constructed, before onCreate.
        binding.hint.visibility = if (useHash) VISIBLE else GONE

        // This registration lasts the whole activity lifetime and is paired with the unregister
        // call in onDestroy.
        AppComponentHolder.registerObserver(userUpdateListener)
    }

    override fun onDestroy() {
        AppComponentHolder.unregisterObserver(userUpdateListener)
        super.onDestroy()
    }

    override fun onPause() {
        // This snapshots the field texts into the companion and writes the current result code
        // before the screen leaves the foreground.
        saveState(false)

        WireUtils.hideKeyboard(this, false)
        super.onPause()
        // This undoes the connection observer registered in onResume.
        AppComponentHolder.unregisterObserver(this)
    }

    override fun onResume() {
        super.onResume()

        preferences?.let {
            binding.etCurrentPassword.setText(currentPassword)
            binding.etNewPassword1.setText(newPassword1)
            binding.etNewPassword2.setText(newPassword2)
            // The result code is reread from preferences, so the value written by the last
            // saveState or setLastResult replaces the in-memory one.
            lastResult = it.getInt("rpa_err", -1)
            // For example, if a stored "rpa_err" of 14 is read back, the minimum-length message is
            // shown in gray.
            updateUi()
        }

        AppComponentHolder.registerObserver(this)
        // Pushing the current status right away keeps the screen from waiting for the next change.
        // The status is null when no ConnectionManager component is returned.
        onConnectionChanged(
            AppComponentHolder.getComponent(ConnectionManager::class.java)?.status
        )
    }

    /**
     * Internal members get a mangled JVM name, so this annotation gives Java callers the plain
     * name "reset".
     */
    @JvmName("reset")
    internal fun reset() {
        // The value changes only in memory. It reaches preferences at the next saveState.
        lastResult = -1
        updateUi()
    }

    internal fun getLastResult(): Int = lastResult

    fun setLastResult(lastResult: Int) {
        // The Companion qualifier is needed because the parameter shadows the companion property.
        Companion.lastResult = lastResult
        preferences?.edit()?.putInt("rpa_err", lastResult)?.apply()
        // On success (0), the stored user phrase and phrase hash are passed empty strings, asking
        // to save the phrase is turned on, and saving the phrase is disallowed.
        if (lastResult == 0) {
            PreferenceStore(this).apply {
                setUserPhrase("")
                clearPhraseHash("")
                setAskSavePhrase(true)
                isSavePhraseAllowed = false
            }
        }
        updateUi()
    }

    private fun saveState(landing: Boolean) {

        if (landing) {
            lastResult = -1
            binding.etCurrentPassword.setText("")
            binding.etNewPassword1.setText("")
            binding.etNewPassword2.setText("")
            binding.rpaResult.setText("")
        }

        // When landing is true, these read back the empty strings that were just set.
        currentPassword = binding.etCurrentPassword.text.toString()
        newPassword1 = binding.etNewPassword1.text.toString()
        newPassword2 = binding.etNewPassword2.text.toString()

        // Removing these keys means the entered texts are never left in preferences. Only the
        // result code is stored.
        preferences?.edit()?.let {
            it.remove("rpa_cur")
            it.remove("rpa_new1")
            it.remove("rpa_new2")
            it.putInt("rpa_err", lastResult)
            it.apply()
        }
    }

    private fun updateUi() {
        val green = resources.getColor(R.color.green_3)
        val gray = resources.getColor(R.color.gray_6)
        val red = resources.getColor(R.color.red_1)

        // Codes -1, -2 and -3 fall to "undefined", but the result view is hidden in each of those
        // branches.
        binding.rpaResult.setText(when (lastResult) {
            0 -> resources.getString(R.string.rpa_ok)
            1 -> resources.getString(R.string.rpa_err1)
            2 -> resources.getString(R.string.rpa_err2)
            3 -> resources.getString(R.string.rpa_uniq_require)
            13 -> resources.getString(R.string.rpa_err3)
            14 -> resources.getString(R.string.rpa_minimum_length_require)
            15 -> resources.getString(R.string.rpa_symbols_require)
            16 -> resources.getString(R.string.rpa_userid_require)
            else -> "undefined"})

        // The title and its color are reset first, so that only the -3 branch overrides them.
        binding.rpaTitle.text = resources.getString(R.string.rpa_title)
        binding.rpaTitle.setTextColor(green)

        when (lastResult) {
            -1 -> {
                binding.rpaProgress.visibility = GONE
                binding.rpaResult.visibility = GONE
                binding.rpaResult.setTextColor(green)
                binding.etCurrentPassword.isEnabled = true
                binding.etNewPassword1.isEnabled = true
                binding.etNewPassword2.isEnabled = true
                binding.btnReset.isEnabled = true
                binding.btnReset.text = resources.getString(R.string.rpa_btn_do)
            }
            -2 -> {
                binding.rpaProgress.visibility = VISIBLE
                binding.rpaResult.visibility = GONE
                binding.rpaResult.setTextColor(green)
                binding.etCurrentPassword.isEnabled = false
                binding.etNewPassword1.isEnabled = false
                binding.etNewPassword2.isEnabled = false
                binding.btnReset.isEnabled = false
                binding.btnReset.text = resources.getString(R.string.rpa_btn_do)
            }
            0 -> {
                binding.rpaProgress.visibility = GONE
                binding.rpaResult.visibility = VISIBLE
                binding.rpaResult.setTextColor(green)
                binding.etCurrentPassword.isEnabled = true
                binding.etNewPassword1.isEnabled = true
                binding.etNewPassword2.isEnabled = true
                binding.btnReset.isEnabled = true
                // Only a successful result changes the button label to rpa_btn_ok.
                binding.btnReset.text = resources.getString(R.string.rpa_btn_ok)
            }
            -3 -> {
                binding.rpaProgress.visibility = GONE
                binding.rpaResult.visibility = GONE
                binding.rpaResult.setTextColor(green)
                binding.rpaTitle.text = resources.getString(R.string.network_error)
                binding.rpaTitle.setTextColor(red)
                binding.etCurrentPassword.isEnabled = false
                binding.etNewPassword1.isEnabled = false
                binding.etNewPassword2.isEnabled = false
                binding.btnReset.isEnabled = false
                binding.btnReset.text = resources.getString(R.string.rpa_btn_do)
            }
            else -> {
                binding.rpaProgress.visibility = GONE
                binding.rpaResult.visibility = VISIBLE
                binding.rpaResult.setTextColor(gray)
                binding.etCurrentPassword.isEnabled = true
                binding.etNewPassword1.isEnabled = true
                binding.etNewPassword2.isEnabled = true
                binding.btnReset.isEnabled = true
                binding.btnReset.text = resources.getString(R.string.rpa_btn_do)
            }
        }
    }

    override fun onConnectionChanged(connectionStatus: ConnectionInfo?) {
        // Connection callbacks may arrive off the main thread. runOnUiThread runs the action at
        // once if already on it, and otherwise posts it.
        runOnUiThread(ConnectionStateAction(connectionStatus, this, 5))
    }

    private val userUpdateListener = object : UserListListener {
        override fun onCurrentUserUpdate() {
            val user: UserProfile2? = AppComponentHolder
                .getComponent(UserManager::class.java)?.getCurrentUser()
            // A missing UserManager, a missing current user or a value of "0" all give "0", and
            // any of these closes the screen.
            val allowSettings = user?.let { with(ConfigHelper) { it.getAllowSettings() } } ?: "0"
            if (allowSettings == "0") finish()
        }

        override fun onUserAdd(user: UserProfile2) {}

        override fun onUserUpdate(user: UserProfile2) {}
        override fun onUserRemove(user: UserProfile2) {}
        override fun onListUpdated() {}
    }

    /**
     * Blocks the constructing thread until the first emitted value arrives. If the stream
     * completes without a value, true is used.
     */
    val useHash =
        PhraseHasher.observeShouldHash().first(true).blockingGet()
}
