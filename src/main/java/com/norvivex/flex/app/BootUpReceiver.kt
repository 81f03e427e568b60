/*
 * Reacts to device boot and to replacement of this app's package. When the stored boot preference
 * is on, it opens a start screen: VersionCheckerActivity for device models in ElmeVia's supported
 * list, LoginActivity otherwise. Only after a package update, and only for a signed-in user, it
 * also starts a service from an intent built with the saved user name, phrase, server and package
 * name.
 */
package com.norvivex.flex.app

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.connect2.ConnectDependencies
import com.norvivex.flex.PreferenceStore
import com.norvivex.flex.app.main.view.LoginActivity
import com.norvivex.flex.features.versionchecker.VersionCheckerActivity
import beacon.presenter.AccountSettings
import common.startServiceCompat
import intents.IntentFactory
import device.DeviceModels
import logging.log
import logging.logError
import logging.logWarn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.ptt6.ElmeVia
import util.describeIntent

class BootUpReceiver : BroadcastReceiver(), KoinComponent
{
    // Resolved through Koin only when first read, which happens only in the post-update branch.
    private val workerLazy = inject<ConnectDependencies>()
    private val settingsLazy = inject<AccountSettings>()

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    override fun onReceive(context: Context, intent: Intent?)
    {
        log {"onReceive ${describeIntent(intent)}"}
        // A null intent or any other action falls to the error branch.
        when (intent?.action)
        {
            Intent.ACTION_BOOT_COMPLETED -> connect(context, false)
            Intent.ACTION_MY_PACKAGE_REPLACED -> connect(context, true)
            else -> logError {"intent is not provided"}
        }
    }

    private fun connect(context: Context, afterUpdate: Boolean)
    {
        val preferences = PreferenceStore(context)
        log {"connect boot=${preferences.boot} login=${preferences.isSignedIn} afterUpdate=$afterUpdate "}
        // With boot off, nothing happens for either action.
        if (preferences.boot)
        {
            if (preferences.isSignedIn && afterUpdate)
            {
                val worker = workerLazy.value
                log {"connect after update"}
                val settings = worker.settings

                log {"connect login=${settings.userName}"}

                // Falls back to hUserPhrase when userPhrase is blank; if both are blank no service
                // is started.
                val userPhrase = if (settings.userPhrase.isNotBlank()) settings.userPhrase else settings.hUserPhrase
                if(userPhrase.isNotBlank())
                {
                    val intent = IntentFactory.create(
                            worker.settings.userName,
                            userPhrase,
                            worker.settings.server,
                            worker.resourceSettings.getPackageName())

                    // IntentFactory.create may return null, in which case the service start is
                    // skipped but the activity below still opens.
                    if (intent != null)
                    {
                        startServiceCompat(worker.context, intent)
                    }
                }
                else
                {
                    logWarn {"connect skipped: user phrase is empty"}
                }
            }

            //переходим на основной экран приложения
            val targetClass = if (DeviceModels.matches(ElmeVia.supportedDevices))
                VersionCheckerActivity::class.java
            else
                LoginActivity::class.java
            val i = Intent(context, targetClass)
            // Needed because the activity is started from a receiver context, not from an
            // activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            i.action = Intent.ACTION_MAIN
            i.addCategory(Intent.CATEGORY_LAUNCHER)
            context.startActivity(i)
        }
    }
}
