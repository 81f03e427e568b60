/*
 * Filters playback states for the presenter and reacts to a timer tick. test reads the current
 * user from presenter.permissions and the ongoing call from getCallInfo on each call, so its
 * result changes with both.
 */
package app.call.flow;

import java.util.Objects;

import app.config.UserProfile2;

import app.controller.PlaybackState;

import bridevel.BrideVel;

import download.EventBus;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

// test() passes states whose user outranks both the current user and the user of the ongoing call;
// accept() shows the outgoing call screen.
public final class SelectionPredicate implements Predicate, Consumer {
   public final BrideVelPresenter owner;

   @Override
   public final void accept(Object value) {
      BrideVelPresenter presenter = this.owner;
      Long tick = (Long)value;
      Intrinsics.checkNotNullParameter(presenter, "this$0");
      // The tick value itself is unused; each emission logs and opens the outgoing screen once.
      EventBus.post(LogStartDialogTimerSendCallEnd.INSTANCE);
      presenter.showOutgoing();
   }

   @Override
   public final boolean test(Object value) {
      BrideVelPresenter presenter = this.owner;
      PlaybackState state = (PlaybackState)value;
      Objects.requireNonNull(presenter);
      UserProfile2 user = state.getUserTalking();
      int status = state.getGranted();
      boolean result = false;
      // A granted value of 0 skips the ranking and passes, and so does a talking user equal to the
      // call's user or the current user.
      if (status != 0) {
         BrideVel call = presenter.getCallInfo();
         if (!Intrinsics.areEqual(user, call != null ? call.getUser() : null) && !Intrinsics.areEqual(user, presenter.permissions.getCurrentUser())) {
            int currentPosition = presenter.permissions.getCurrentUser().position;
            BrideVel callInfo = presenter.getCallInfo();
            UserProfile2 callUser;
            int callPosition;
            // With no call or no call user, the call side counts as position 0, and a null talking
            // user also counts as 0.
            if (callInfo != null && (callUser = callInfo.getUser()) != null) {
               callPosition = callUser.position;
            } else {
               callPosition = 0;
            }

            int userPosition;
            if (user == null) {
               userPosition = 0;
            } else {
               userPosition = user.position;
            }

            EventBus.post(new LogFilterUsers(userPosition, currentPosition, callPosition));
            // Ties fail: user 5 against current 3 and call 7 returns false, while user 8 against 3
            // and 7 passes.
            if (userPosition <= callPosition || userPosition <= currentPosition) {
               return result;
            }
         }
      }

      return true;
   }

   public SelectionPredicate(BrideVelPresenter owner) {
      this.owner = owner;
   }
}
