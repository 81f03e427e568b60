/*
 * Sets the fragment's isUserInteracting flag whenever a camera move starts, whatever the reason
 * code. The idle and cancel listeners clear it again.
 */
package app.map7;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public final class CameraMoveListener implements MapboxMap.OnCameraMoveStartedListener {
  public final MapFragment owner;

  @Override
  public final void onCameraMoveStarted(int reason) {
    int i = MapFragment.DEFAULT_VALUE;
    MapFragment fragment = owner;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
    fragment.isUserInteracting = true;
  }

  public CameraMoveListener(MapFragment mapFragment) {
    this.owner = mapFragment;
  }
}
