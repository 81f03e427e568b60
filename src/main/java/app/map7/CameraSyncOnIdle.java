/*
 * On each camera idle, reads the map's current camera position and hands it to the fragment's map
 * presenter from getMapViewModel, rather than to the compass presenter that CameraSyncOnChange
 * feeds.
 */
package app.map7;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import app.bravibex.BraviBexPresenter;

public final class CameraSyncOnIdle implements MapboxMap.OnCameraIdleListener {
  public final MapFragment owner;
  public final MapboxMap map;

  @Override
  public final void onCameraIdle() {
    int i = MapFragment.DEFAULT_VALUE;
    MapFragment fragment = owner;
    MapboxMap mapboxMap = map;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapboxMap, "$mapboxMap");
    BraviBexPresenter mapViewModel = fragment.getMapViewModel();
    CameraPosition cameraPosition4 = mapboxMap.getCameraPosition();
    // This check throws on a null position before the presenter is called.
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cameraPosition4, "mapboxMap.cameraPosition");
    mapViewModel.onCameraPositionChanged(cameraPosition4);
  }

  public CameraSyncOnIdle(MapFragment mapFragment, MapboxMap mb) {
    this.owner = mapFragment;
    this.map = mb;
  }
}
