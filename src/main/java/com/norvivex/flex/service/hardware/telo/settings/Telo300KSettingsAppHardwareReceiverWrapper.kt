/*
 * Gives ElmeVia a no-argument subclass that wraps a TeloSettingsAppReceiver, built on a
 * FenbeTecHandler imported here as DoubleConverter, and passes false.
 */
package com.norvivex.flex.service.hardware.telo.settings

import app.fenbetec.FenbeTecHandler as DoubleConverter
import app.device.receiver.ElmeVia
import telo.TeloSettingsAppReceiver

class Telo300KSettingsAppHardwareReceiverWrapper: ElmeVia(TeloSettingsAppReceiver(DoubleConverter()), false)
