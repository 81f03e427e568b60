/*
 * Handles a level search for a BeaconEditViewModel. Kind 0 runs on subscription and calls
 * startEditing. Any other kind receives the query string and stores it in message. It then runs
 * levelsProviderUseCase with that query and hands the result to SwitchDispatcher2 or, on error, to
 * DispatchAdapter.
 */
package app.beacon;

import app.beacon.usecase.LevelsProviderUseCase;

import app.callbacks4.DispatchAdapter;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import unnamed.SwitchDispatcher2;

public final class SearchQueryConsumer implements Consumer<Object> {

  public final int kind;
  public final BeaconEditViewModel owner;

  public SearchQueryConsumer(final BeaconEditViewModel owner, final int kind) {
    super();
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public void accept(final Object value) {
    switch (kind) {

      case 0: {
        final Disposable disposable = (Disposable) value;
        owner.startEditing();
        return;
      }

      default: {
        final String query = (String) value;
        // The query is stored before the lookup starts, so it is set even if the lookup fails.
        owner.message.setValue(query);
        final LevelsProviderUseCase.Params params = new LevelsProviderUseCase.Params(query);
        final Single single = owner.useCases.levelsProviderUseCase.execute(params);
        final SwitchDispatcher2 onSuccess = new SwitchDispatcher2(owner, 9);
        final DispatchAdapter onError = DispatchAdapter.INSTANCE;
        final ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
        single.subscribe(observer);
        // Adding the observer to owner.disposables lets the pending lookup be cancelled along with
        // the owner's other subscriptions.
        owner.disposables.add(observer);
        return;
      }
    }
  }
}
