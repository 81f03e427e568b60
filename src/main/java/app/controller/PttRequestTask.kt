package app.controller

import android.content.Intent
import app.ui.sendSecure
import app.util.describe
import logging.Logger2

/**
 * The PTT-down broadcaster a PTT controller is built with: each intent it is handed goes out as a
 * secure broadcast from the manager's context. Nothing is sent while the manager has no context.
 */
class PttRequestTask(private val manager: PttManager) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        Logger2.debug("g", "sendBroadcast " + intent.describe())
        manager.context?.sendSecure(intent)
    }
}
