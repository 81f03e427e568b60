/*
 * Turns a voice or web search launch into a local broadcast: when the launching intent's action is
 * one of the two speech search actions, compared without case, it logs the intent and broadcasts
 * an Intent with the action com.norvivex.flex.ptt_long_press_up. Any other intent is dropped.
 * Errors are logged, and the activity closes at once.
 */
package com.norvivex.flex.app.main.view

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.sendLocalBroadcast
import app.callbacks2.RetranslateIntentLogMessage
import logging.log
import logging.logError

class ProxyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            var intent: Intent? = intent

            if (intent != null && (intent.action != null && intent.action!!.equals("android.speech.action.WEB_SEARCH",
                            true)
                            || intent.action != null && intent.action!!.equals("android.speech.action.VOICE_SEARCH_HANDS_FREE",
                            true))) {
            } else {
                intent = null
            }

            if (intent != null) {
                log(RetranslateIntentLogMessage(intent))

                applicationContext.sendLocalBroadcast(Intent("com.norvivex.flex.ptt_long_press_up"))
            }
        } catch (ex: Exception) {
            logError { "ProxyActivity: error retranslating intent: " + ex.message }
        }

        // Sits outside the try, so the activity closes even after an exception and never stays on
        // screen.
        finish()
    }
}
