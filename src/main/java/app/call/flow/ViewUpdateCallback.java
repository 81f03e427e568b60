/*
 * Pushes Rx emissions into a CallView; the chosen branch decides whether each value is cast to a
 * Long duration or to a BrideVel.CallState.
 */
package app.call.flow;

import call2.CallView;

import download.EventBus;

import bridevel.BrideVel;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;

// Branch 0 updates the shown call duration; any other branch shows the dialog for a call state.
public final class ViewUpdateCallback implements Consumer {
   /**
    * Selects the branch for every emission; it is fixed at construction.
    */
   public final int branch;
   public final CallView view;

   @Override
   public final void accept(Object value) {
      switch(this.branch) {
         case 0:
            CallView callView = this.view;
            Long duration = (Long)value;
            Intrinsics.checkNotNullParameter(callView, "$view");
            EventBus.post(new LogBindViewUpdateTimer(duration));
            // A null duration throws here before it reaches the view, so the timer stream must
            // emit non-null values.
            Intrinsics.checkNotNullExpressionValue(duration, "it");
            callView.setDuration(duration);
            return;
         default:
            CallView dialogView = this.view;
            BrideVel.CallState state = (BrideVel.CallState)value;
            Intrinsics.checkNotNullParameter(dialogView, "$view");
            dialogView.showDialog(state);
            return;
      }
   }

   public ViewUpdateCallback(CallView view, int branch) {
      this.branch = branch;
      this.view = view;
   }
}
