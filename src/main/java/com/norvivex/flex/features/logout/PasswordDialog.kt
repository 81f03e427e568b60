/*
 * Runs a yes/no dialog whose text field masks what is typed, and holds in its companion the logout
 * routine for the app. `onViewCreated` sets the title, hint and both buttons, handing each button
 * to a dispatcher object built with this dialog and a number, then masks the input. `logout` first
 * writes its flags to the default shared preferences and only then starts the service with the
 * logout action. The two components are looked up lazily, on first use, and the disposables are
 * released when the dialog is destroyed.
 */
package com.norvivex.flex.features.logout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.callbacks2.ClickHandler
import app.callbacks2.DispatchingClickListener
import app.connect.AppComponentHolder
import app.users2.UserManager
import com.norvivex.flex.app.YesNoEditDialogFragment
import com.norvivex.flex.ptt100.R
import com.norvivex.flex.service.NorvivexService
import dialog.DialogController
import services.ServiceStarter
import io.reactivex.disposables.CompositeDisposable

class PasswordDialog : YesNoEditDialogFragment() {

    companion object LogoutLauncher {
        /**
         * The launcher itself, as the click listeners read it.
         */
        @JvmField
        val launcher: LogoutLauncher = this

        /**
         * The flags go in before the service is started. `apply` updates the in-memory preferences
         * at once, so code in the same process reading them after this point sees the new values,
         * even while the disk write is still pending.
         */
        fun logout(context: Context) {
            val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()

            editor.putBoolean("isLogout", true)
            editor.putBoolean("deferred_emergency", false)
            // Putting null as a string value removes the key from the preferences.
            editor.putString("lwp_deferred_emergency", null)
            editor.putBoolean("SensorCheckLaterFlag", false)
            editor.apply()

            val intent = Intent(context, NorvivexService::class.java)
            intent.action = "tasstaclient.action.LOGOUT"

            ServiceStarter.start(context, intent)
        }
    }

    /**
     * This lookup runs on first access. A missing component yields null here instead of throwing;
     * an object of another type would throw `ClassCastException`.
     */
    val dialogController by lazy {
        AppComponentHolder
            .getComponent(DialogController::class.java) as DialogController?
    }

    /**
     * Unlike `dialogController`, this lookup throws on first access if no `UserManager` component
     * is registered.
     */
    val userManager by lazy {
        AppComponentHolder
            .getComponent(UserManager::class.java)!! as UserManager
    }

    val disposables = CompositeDisposable()

    /**
     * Disposing before `super.onDestroy()` ends any subscriptions while the fragment is still in
     * its destroy step.
     */
    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val clickHandler = ClickHandler(this, 9)
        val clickListener = DispatchingClickListener(this, 17)

        setTextResId(R.string.dialog_password_title)
        setHintResId(R.string.dialog_password_hint)
        setYesButton(R.string.dialog_password_ok, clickHandler)
        setNoButton(R.string.dialog_password_cancel, clickListener)

        val transformationMethod = PasswordTransformationMethod.getInstance()
        // `binding!!` throws if the view binding is absent, so this must run only after the view
        // exists, as it does here in `onViewCreated`.
        binding!!.inputText.transformationMethod = transformationMethod
    }
}
