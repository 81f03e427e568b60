/*
 * Publishes whether the app's service container is synchronised, as a Boolean stream that later
 * subscribers can read. Connection callbacks feed syncedSubject. A view event undoes this
 * presenter's wiring: it unregisters the presenter from AppComponentHolder and clears its
 * disposables, then hands the event to the superclass.
 */
package app.base;

import app.connect.AppComponentHolder;
import app.connect.ServiceContainer;
import app.connection3.ConnectionInfo;
import app.connection3.ConnectionListener;
import app.emergency4.EmergencyManager;
import app.menu.RxPresenter;
import app.rx.disposables.CompositeDisposable;

import logging.Logger2;

import io.reactivex.subjects.BehaviorSubject;

public final class SyncAwareViewModel extends RxPresenter
    implements ConnectionListener {

  public static final int DEFAULT_STATE = 0;

  public final EmergencyManager eventBus = new EmergencyManager();
  public final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Seeded with false, so a subscriber always gets a value before any connection change arrives.
   */
  public BehaviorSubject<Boolean> syncedSubject =
      BehaviorSubject.createDefault(false);

  @Override
  public final void onViewEvent(Object event) {
    Logger2.log("a", "unbindView");
    AppComponentHolder.unregisterObserver(this);
    // clear disposes the current subscriptions but leaves the composite open, so later adds still
    // work.
    disposables.clear();
    super.onViewEvent(event);
  }

  /**
   * True while the container's connection is synchronised with the server; false without a
   * container.
   */
  public static boolean isSynced(ServiceContainer container) {
    return container != null
        && container.getConnectionManager().getStatus().getState()
            == ConnectionInfo.ConnectionState.Synchronised;
  }

  @Override
  public final void onConnectionChanged(
      ConnectionInfo connectionInfo
  ) {
    // Only a transition into Synchronised emits; leaving that state emits nothing, so the subject
    // keeps its last value.
    if (ConnectionInfo.ConnectionState.Synchronised == connectionInfo.getState()) {
      // Re-reads the shared container instead of trusting the callback; with no container the
      // result is false.
      boolean synced = isSynced(
          AppComponentHolder.instance);
      syncedSubject.onNext(synced);
    }
  }
}
