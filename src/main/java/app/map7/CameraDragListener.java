package app.map7;

import com.mapbox.mapboxsdk.maps.MapboxMap;

/**
 * Clears the user-interaction flag that CameraMoveListener sets.
 * It runs once the camera has come to rest, so the flag holds through a whole drag or pinch.
 */
public final class CameraDragListener implements MapboxMap.OnCameraIdleListener {
  public final MapFragment owner;

  @Override
  public final void onCameraIdle() {
    int i = MapFragment.DEFAULT_VALUE;
    MapFragment fragment = owner;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
    fragment.isUserInteracting = false;
  }

  public CameraDragListener(MapFragment mapFragment) {
    this.owner = mapFragment;
  }
}
