/*
 * Creates one shared KeyboardKeyHandler with double-checked locking on a volatile field; later
 * calls return it and ignore their argument.
 */
package input.keys

import app.fenbetec.PttFeatures

class KeyHandlerHolder {
  companion object Factory {
    @Volatile private var instance: KeyboardKeyHandler? = null

    fun get(pttFeatures: PttFeatures): KeyboardKeyHandler  {
      return KeyHandlerHolder.instance ?: synchronized(this)  {
        KeyHandlerHolder.instance ?: KeyboardKeyHandler(pttFeatures).also { KeyHandlerHolder.instance = it }
      }
    }
  }
}
