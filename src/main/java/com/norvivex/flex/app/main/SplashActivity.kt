/*
 * Applies a saved screen orientation, then starts one of two screens: an app launch intent when
 * WireUtils.isGooglePlay() is true, VersionCheckerActivity otherwise. It does not finish itself
 * after starting the next activity.
 */
package com.norvivex.flex.app.main

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatActivity
import com.norvivex.flex.features.versionchecker.VersionCheckerActivity
import launcher.AppLauncher
import logging.log
import app.wire.WireUtils

class SplashActivity : AppCompatActivity() {
    @SuppressLint("ObsoleteSdkInt")
    override fun onCreate(savedInstanceState: Bundle?) {
        log { "onCreate" }
        super.onCreate(savedInstanceState)
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        // The stored string is parsed as an orientation constant. The default "-1" matches
        // SCREEN_ORIENTATION_UNSPECIFIED, so portrait applies only when the preferences or the
        // value are null. A non-numeric value makes toInt throw.
        val orientationValue = sharedPref?.getString("select_orientation", "-1")
        requestedOrientation = orientationValue?.toInt() ?: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        if (WireUtils.isGooglePlay()) {
            val intent = AppLauncher.createLaunchIntent("com.norvivex.flex.ptt100")
            startActivity(intent)
        } else {
            val intent = Intent(this@SplashActivity, VersionCheckerActivity::class.java)
            startActivity(intent)
        }
    }
}
