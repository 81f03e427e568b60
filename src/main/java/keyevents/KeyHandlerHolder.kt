/*
 * Keeps one process-wide KeyStateHandler, which PROVIDER.get builds lazily using double-checked
 * locking.
 */
package keyevents

import app.fenbetec.PttFeatures

object KeyHandlerHolder {

    val PROVIDER : KeyHandlerFactory = KeyHandlerFactory()

    @Volatile
    private var instance: KeyStateHandler? = null

    class KeyHandlerFactory {
        fun get(device: PttFeatures): KeyStateHandler =
            instance ?: synchronized(this) {
                // Only the first call's device is used; later calls return the cached handler,
                // whatever device they pass.
                instance ?: KeyStateHandler(device).also { instance = it }
            }
    }
}
