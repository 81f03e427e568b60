/*
 * Feeds view state into a BeaconEditViewModel. Kind 0 stores an integer as levelIndex. Any other
 * kind runs on subscription and calls startEditing.
 */
package app.beacon;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

public final class ViewStateConsumer implements Consumer<Object> {

  public final int kind;
  public final BeaconEditViewModel owner;

  public ViewStateConsumer(final BeaconEditViewModel owner, final int kind) {
    super();
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public void accept(final Object value) {
    switch (kind) {

      case 0: {
        // The value is stored unchanged, and a null is passed through to levelIndex.
        final Integer uid = (Integer) value;
        owner.levelIndex.setValue(uid);
        return;
      }

      default: {
        final Disposable disposable = (Disposable) value;
        owner.startEditing();
        return;
      }
    }
  }
}
