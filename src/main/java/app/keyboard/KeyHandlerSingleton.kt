/*
 * Holds one KeyHandler for the process. The factory creates it lazily with double-checked locking:
 * the volatile read returns an existing instance without locking.
 */
package app.keyboard

import app.fenbetec.PttFeatures

object KeyHandlerSingleton {
    val factory: KeyHandlerFactory = KeyHandlerFactory()
    @Volatile
    public var instance: KeyHandler? = null

    class KeyHandlerFactory {
        /**
         * keyCallback is used only on first creation; later calls ignore their argument and return
         * the handler bound to the first callback.
         */
        fun getInstance(keyCallback: PttFeatures): KeyHandler {
            val instanceCopy = instance
            if (instanceCopy != null) {
                return instanceCopy
            }
            return synchronized(this) {
                val instanceCopy2 = instance
                if (instanceCopy2 != null) {
                    instanceCopy2
                } else {
                    val instanceTemp = KeyHandler(keyCallback)
                    instance = instanceTemp
                    instanceTemp
                }
            }
        }
    }
}
