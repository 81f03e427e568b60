/*
 * Clears the fragment's isUserInteracting flag when a camera move is cancelled, so an interrupted
 * gesture does not leave it set.
 */
package app.map7;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public final class CameraCancelListener implements MapboxMap.OnCameraMoveCanceledListener {
  public final MapFragment owner;

  @Override
  public final void onCameraMoveCanceled() {
    int i = MapFragment.DEFAULT_VALUE;
    MapFragment fragment = owner;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
    fragment.isUserInteracting = false;
  }

  public CameraCancelListener(MapFragment mapFragment) {
    this.owner = mapFragment;
  }
}
