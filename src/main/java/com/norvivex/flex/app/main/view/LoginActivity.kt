/*
 * Hosts the login screen as one tagged fragment inside this activity. onCreate logs device and
 * launch details, sets the layout, then builds the fragment from the intent extras and the
 * injected screen config. The fragment gets launcher origin, first start, skip update, QR connect
 * and skip splash flags, and is added only when no fragment with its tag exists yet. Activity
 * results are passed on to that fragment, and the back key logs out through its view model, runs
 * StopServiceAction on the main thread and finishes the task's activities.
 */
package com.norvivex.flex.app.main.view

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.commitNow
import com.norvivex.flex.AppConfig2
import app.callbacks2.BackPressedLog
import app.callbacks2.LoginFragment
import app.callbacks2.LoginHost
import app.callbacks2.StopServiceAction
import com.norvivex.flex.ptt100.R
import androidx.appcompat.app.AppCompatActivity
import app.menu.ColorParser.runOnMainThread
import logging.debugLog
import logging.log
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LoginActivity : AppCompatActivity(), KoinComponent, LoginHost {
    /**
     * Injected lazily through Koin; it is used by both the creation log and createFragment to
     * decide whether the splash is skipped.
     */
    private val screenInfo by inject<AppConfig2>()

    companion object {
        const val defaultCode = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        debugLog {
            "onCreate " +
                    "manufacturer=${Build.MANUFACTURER} " +
                    "model=${Build.MODEL} " +
                    "displayMetrics=${resources.displayMetrics} " +
                    "undefinedScreen=${screenInfo.hasSpecialDevice()} " +
                    "smallScreen=${screenInfo.isSmallScreen()}"
        }

        log {
            "onCreate " +
                    "firstStart=${intent.getBooleanExtra("FIRST_START", false)} " +
                    "skipUpdateIfInstalled=${intent.getBooleanExtra("SKIP_UPDATE", false)} " +
                    "forceConnectByQrCode=${intent.getBooleanExtra("FORCE_CONNECT", false)}"
        }

        setContentView(R.layout.activity_login)

        // Must run after setContentView, because the add targets frameLayout_login from that
        // layout.
        createFragment()
    }

    private fun createFragment() {
        val launchedFromLauncher = intent.action == Intent.ACTION_MAIN
        val firstStart = intent.getBooleanExtra("FIRST_START", false)
        val skipUpdateIfInstalled = intent.getBooleanExtra("SKIP_UPDATE", false)
        val forceConnectByQrCode = intent.getBooleanExtra("FORCE_CONNECT", false)
        val forceSkipSplash = screenInfo.hasSpecialDevice()

        val loginFragment = LoginFragment()
        loginFragment.actionMain = launchedFromLauncher
        loginFragment.firstStart = firstStart
        loginFragment.skipUpdateIfInstalled = skipUpdateIfInstalled
        loginFragment.forceConnectByQrCode = forceConnectByQrCode
        loginFragment.skipSplash = forceSkipSplash

        val fragment = supportFragmentManager.findFragmentByTag(LoginFragment.TAG)

        // After recreation, such as a rotation, the fragment manager restores the tagged fragment,
        // so the freshly built one and its flags are dropped rather than stacked; commitNow makes
        // the add visible to later tag lookups at once.
        if (fragment == null)
            supportFragmentManager.commitNow {
                add(R.id.frameLayout_login, loginFragment, LoginFragment.TAG)
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        log { "onActivityResult requestCode=$requestCode" }

        super.onActivityResult(requestCode, resultCode, data)

        // Does nothing when no fragment with the tag is attached.
        supportFragmentManager.findFragmentByTag(LoginFragment.TAG)
            ?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        log { "onKeyDown" }

        // repeatCount of zero limits this to the first press, so holding the key does not repeat
        // the logout.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            val fragment = supportFragmentManager.findFragmentByTag(LoginFragment.TAG) as LoginFragment

            debugLog(BackPressedLog)
            fragment.viewModel.logout()

            runOnMainThread(StopServiceAction(activity = this))

            // Closes this activity together with the activities below it in the task that share
            // its affinity.
            finishAffinity()
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Only logs the state; this host takes no other action.
     */
    override fun onLoginState(state: Int) {
        log { "onLoginState state=$state" }
    }

    // Back is handled in onKeyDown
    override fun onBackPressed() {
        log { "onBackPressed" }
    }
}
