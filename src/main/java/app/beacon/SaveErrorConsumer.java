/*
 * Reacts to a save operation for a BeaconEditViewModel. Kind 0 receives the error, logs it and
 * posts a save-failed message. Any other kind receives the subscription's Disposable, sets loading
 * to true and calls startEditing.
 */
package app.beacon;

import com.norvivex.flex.ptt100.R;

import app.actions.MessageResource;

import download.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class SaveErrorConsumer implements Consumer<Object> {

  public final int kind;
  public final BeaconEditViewModel owner;

  public SaveErrorConsumer(final BeaconEditViewModel owner, final int kind) {
    super();
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public void accept(final Object value) {
    switch (kind) {

      case 0: {
        final Throwable error = (Throwable) value;
        EventBus.w(new SaveBeaconFailedMessage(error));
        owner.eventSubject.onNext(new MessageResource(R.string.beacon_placement_error_save_failed));
        return;
      }

      default: {
        final Disposable disposable = (Disposable) value;
        owner.loading.setValue(Boolean.TRUE);
        owner.startEditing();
        return;
      }
    }
  }
}
