package app.map7;

import com.mapbox.mapboxsdk.maps.MapboxMap;

/**
 * Clears the user-interaction flag that CameraMoveListener sets.
 */
public final class CameraDragListener implements MapboxMap.OnCameraMoveListener {
  public final MapFragment owner;

  @Override
  public final void onCameraMove() {
    int i = MapFragment.DEFAULT_VALUE;
    MapFragment fragment = owner;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
    fragment.isUserInteracting = false;
  }

  public CameraDragListener(MapFragment mapFragment) {
    this.owner = mapFragment;
  }
}
