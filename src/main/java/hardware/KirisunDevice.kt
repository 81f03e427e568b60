package hardware

import app.hardware2.KirisunHardwareReceiver

/**
 * Whether the app runs on the Kirisun handset whose keys KirisunHardwareReceiver handles.
 */
object KirisunDevice {

    @JvmStatic
    val isKirisun: Boolean
        get() = KirisunHardwareReceiver.isM50Device
}
