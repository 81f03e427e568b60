/*
 * Keeps a single lazily created PncKeyHandler, built through FACTORY with double-checked locking
 * on a volatile field.
 */
package app.keys

import app.fenbetec.PttFeatures

internal object PncKeyHandlerProvider {
    @Volatile
    private var instance: PncKeyHandler? = null
    val FACTORY = PncKeyHandlerFactory()

    class PncKeyHandlerFactory {
        fun getInstance(features: PttFeatures): PncKeyHandler {
            var result = instance
            if (result == null) {
                // Reading the field again inside the lock makes racing callers create only one
                // handler. Later calls ignore their features argument.
                synchronized(this) {
                    result = instance
                    if (result == null) {
                        result = PncKeyHandler(features)
                        instance = result
                    }
                }
            }
            return result!!
        }
    }
}
