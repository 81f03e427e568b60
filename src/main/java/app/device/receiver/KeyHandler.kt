/*
 * Contract for key handlers. attach defaults to doing nothing; the other callbacks must be
 * implemented.
 */
package app.device.receiver

import android.content.Context
import android.view.KeyEvent

interface KeyHandler {
  fun attach(ctx: Context) {
  }
  fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean
  fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean
  fun detach()
  fun onPause()
}
