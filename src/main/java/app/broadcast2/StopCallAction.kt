/*
 * Passed to dispatch; stops a call by resetting the feature's controller.
 */
package app.broadcast2

import app.broadcast.BroadcastCallFeature

object StopCallAction : (BroadcastCallFeature) -> Unit {
  override fun invoke(it: BroadcastCallFeature) {
    it.controller.reset()
  }
}
