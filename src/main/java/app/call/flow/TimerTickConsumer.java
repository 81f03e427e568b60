package app.call.flow;

import io.reactivex.functions.Consumer;

// Shows each remaining second of the no-activity countdown on the presenter's call screen.
public final class TimerTickConsumer implements Consumer {
   public final BrideVelPresenter owner;
   public final int kind;

   @Override
   public final void accept(Object value) {
      Long remaining = (Long)value;
      this.owner.showRemaining(remaining.longValue());
   }

   public TimerTickConsumer(BrideVelPresenter owner, int kind) {
      this.owner = owner;
      this.kind = kind;
   }
}
