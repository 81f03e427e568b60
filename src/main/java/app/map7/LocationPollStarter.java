/*
 * On every camera move, replaces the fragment's polling subscription with a fresh ticker whose
 * items are filtered, moved to the main thread and handed to a DispatchingCallback.
 */
package app.map7;

import java.util.concurrent.TimeUnit;

import com.mapbox.mapboxsdk.maps.MapboxMap;

import app.call.flow.LevelLocationJoiner;
import app.dispatch.TaskDispatcher;
import app.errors.DispatchingCallback;

public final class LocationPollStarter implements MapboxMap.OnCameraMoveListener {
  public final MapFragment owner;

  @Override
  public final void onCameraMove() {
    int i = MapFragment.DEFAULT_VALUE;
    MapFragment fragment = owner;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
    // Disposing the previous subscription first keeps only one ticker alive.
    io.reactivex.disposables.Disposable subscription4 = fragment.subscription;
    if (subscription4 != null) {
      subscription4.dispose();
    }
    // interval(5, 1, SECONDS) emits first after 5 s and then every second. Continuous moves keep
    // restarting that delay, so ticks begin only 5 s after the last move. Ticks pass only when the
    // TaskDispatcher predicate allows, and errors go to REPORT_AND_LOG_ERROR.
    fragment.subscription = io.reactivex.Observable.interval(5L, 1L, TimeUnit.SECONDS).filter(new TaskDispatcher(fragment, 7)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DispatchingCallback(fragment, 5), LevelLocationJoiner.REPORT_AND_LOG_ERROR);
  }

  public LocationPollStarter(MapFragment mapFragment) {
    this.owner = mapFragment;
  }
}
