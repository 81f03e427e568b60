/*
 * Bridges playback listener callbacks into the presenter's Rx relay: each PlaybackState received
 * is pushed straight to callRequestRelay, unchanged and in arrival order, so Rx subscribers see
 * the same state sequence.
 */
package app.call.flow;

import app.controller.PlaybackListener;
import app.controller.PlaybackState;

import kotlin.jvm.internal.Intrinsics;

// Forwards every state change to the presenter's call request relay.
public final class EventForwarder implements PlaybackListener {
   public final BrideVelPresenter owner;

   @Override
   public final void onStateChanged(PlaybackState state) {
      BrideVelPresenter presenter = this.owner;
      Intrinsics.checkNotNullParameter(presenter, "this$0");
      presenter.callRequestRelay.onNext(state);
   }

   public EventForwarder(BrideVelPresenter owner) {
      this.owner = owner;
   }
}
