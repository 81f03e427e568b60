/*
 * Gives ElmeVia a no-argument subclass that wraps a SamsungLicenseReceiver, built on a new
 * FenbeTecHandler, and passes false.
 */
package com.norvivex.flex.service.hardware.samsung

import app.fenbetec.FenbeTecHandler
import app.device.receiver.ElmeVia
import app.samsung.SamsungLicenseReceiver

class SamsungBroadcastReceiverWrapper: ElmeVia(SamsungLicenseReceiver(FenbeTecHandler()), false)
