/*
 * A HardwareMediaButtonReceiver set up with a PttFeatures, by default a FenbeTecHandler, and two
 * preference-backed checks, PttMediaButtonProperty and DoubleClickEmergencyProperty, each cast to
 * () -> Boolean. The constructor can replace both defaults.
 */
package com.norvivex.flex.service.hardware.mediabutton

import app.audio.DoubleClickEmergencyProperty
import app.audio.HardwareMediaButtonReceiver
import app.audio.PttMediaButtonProperty
import app.connect.AppComponentHolder
import app.fenbetec.FenbeTecHandler
import app.fenbetec.PttFeatures
import com.norvivex.flex.PreferenceStore

class HeadsetMediaButtonReceiverWrapper(
        applicationLogic: PttFeatures = FenbeTecHandler(),
        preferenceStore: PreferenceStore = PreferenceStore(AppComponentHolder.getAppContext()),
    ) : HardwareMediaButtonReceiver(
    features = applicationLogic,
    isHWIntentPttMediaButton = PttMediaButtonProperty(preferenceStore) as () -> Boolean,
    isHWIntentUseDoubleClickForEmergency = DoubleClickEmergencyProperty(preferenceStore) as () -> Boolean
)
