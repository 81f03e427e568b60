/*
 * On each camera idle, reads the map's current camera position and hands it to the fragment's
 * compass presenter, so the compass follows the settled camera. Building3dStyler pushes the first
 * position itself before registering this listener.
 */
package app.map7;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import app.bravibex.BraviBexPresenter;

public final class CameraSyncOnChange implements MapboxMap.OnCameraIdleListener {
  public final MapFragment owner;
  public final MapboxMap map;

  @Override
  public final void onCameraIdle() {
    int i = MapFragment.DEFAULT_VALUE;
    MapFragment fragment = owner;
    MapboxMap mapboxMap = map;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapboxMap, "$mapboxMap");
    BraviBexPresenter compassViewModel = fragment.getCompassViewModel();
    CameraPosition cameraPosition4 = mapboxMap.getCameraPosition();
    // This check throws if the map returns a null position, so the presenter never receives null.
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cameraPosition4, "mapboxMap.cameraPosition");
    compassViewModel.onCameraPositionChanged(cameraPosition4);
  }

  public CameraSyncOnChange(MapFragment mapFragment, MapboxMap mb) {
    this.owner = mapFragment;
    this.map = mb;
  }
}
