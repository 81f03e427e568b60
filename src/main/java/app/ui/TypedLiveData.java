/*
 * setValue casts to ConsumableEvent, so a non-event value throws ClassCastException; setTyped is
 * checked at compile time.
 */
package app.ui;

import androidx.lifecycle.LiveData;

import app.events.ConsumableEvent;

/**
 * LiveData holding {@link ConsumableEvent} values.
 */
public final class TypedLiveData<T> extends LiveData {

   @Override
   public final void setValue(Object value) {
      super.setValue((ConsumableEvent) value);
   }

   public final void setTyped(ConsumableEvent<T> value) {
      super.setValue(value);
   }
}
