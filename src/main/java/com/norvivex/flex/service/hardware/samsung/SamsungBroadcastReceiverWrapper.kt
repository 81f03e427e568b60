package com.norvivex.flex.service.hardware.samsung

import app.fenbetec.FenbeTecHandler
import receiver.PttReceiver
import app.samsung.SamsungLicenseReceiver

/**
 * Fixes the wrapped receiver and flag, so this receiver can be created with no arguments.
 */
class SamsungBroadcastReceiverWrapper: PttReceiver(SamsungLicenseReceiver(FenbeTecHandler()), false)
