/*
 * A HardwareKeyReceiver built with a PttFeatures, by default a FenbeTecHandler, whose useRsmLogic
 * is an HwIntentEnabledCheck over a PreferenceStore. Constructor arguments can replace both
 * defaults.
 */
package com.norvivex.flex.service.hardware.mediabutton

import app.audio.HardwareKeyReceiver
import app.audio.HwIntentEnabledCheck
import app.connect.AppComponentHolder
import app.fenbetec.FenbeTecHandler
import app.fenbetec.PttFeatures
import com.norvivex.flex.PreferenceStore

class RsmMediaButtonReceiverWrapper(
    applicationLogic: PttFeatures = FenbeTecHandler(),
    preferenceStore: PreferenceStore = PreferenceStore(AppComponentHolder.getAppContext())
) : HardwareKeyReceiver(
    features = applicationLogic,
    useRsmLogic = HwIntentEnabledCheck(preferenceStore)
)
