/*
 * Posts a MainActivityRestartedLog with the wake-lock state, then leaves keyguard auto-dismiss on
 * only if the wake lock is held.
 */
package com.norvivex.flex.app.main.view

import app.talk.MainActivityRestartedLog
import app.talk.TalkingWakeLockManager
import download.EventBus

object FeatureToggleHandler : Function1<TalkingWakeLockManager, Unit> {
    override fun invoke(feature: TalkingWakeLockManager) {
        val locked = feature.isWakeLockHeld()
        EventBus.post(MainActivityRestartedLog(locked))
        feature.viewRegistry.setKeyGuardAutoDismiss(true)
        // Auto-dismiss is enabled first, then switched back off here, so its final state matches
        // the wake lock.
        if (!locked) feature.viewRegistry.setKeyGuardAutoDismiss(false)
    }
}
