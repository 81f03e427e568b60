package com.norvivex.flex.service.hardware.telo.settings

import common.DoubleConverter
import receiver.PttReceiver
import telo.TeloSettingsAppReceiver

/**
 * Fixes the converter and flag in the subclass, so this receiver can be created with no arguments.
 */
class Telo300KSettingsAppHardwareReceiverWrapper: PttReceiver(TeloSettingsAppReceiver(DoubleConverter()), false)
