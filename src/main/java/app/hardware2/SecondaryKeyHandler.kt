/*
 * Holds one shared KirisunHardwareReceiver, created lazily with double-checked locking on a
 * volatile field.
 */
package app.hardware2

import app.fenbetec.PttFeatures

class SecondaryKeyHandler {

    companion object {
        @Volatile
        private var instance: KirisunHardwareReceiver? = null

        fun getInstance(
            controller: PttFeatures
        ): KirisunHardwareReceiver {
            return instance
                ?: synchronized(this) {
                    // Only the first call's controller is used. Once the instance exists, later
                    // controller arguments are ignored.
                    instance ?: KirisunHardwareReceiver(controller).also {
                        instance = it
                    }
                }
        }
    }
}
