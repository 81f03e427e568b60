package app.map7;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import app.bravibex.BraviBexPresenter;

/**
 * Feeds the camera position to the map view model rather than the compass.
 */
public final class CameraSyncOnIdle implements MapboxMap.d_2 {
  public final MapFragment owner;
  public final MapboxMap map;

  @Override
  public final void a() {
    int i = MapFragment.DEFAULT_VALUE;
    MapFragment fragment = owner;
    MapboxMap mapboxMap = map;
    uu.k_2.f(fragment, "this$0");
    uu.k_2.f(mapboxMap, "$mapboxMap");
    BraviBexPresenter mapViewModel = fragment.getMapViewModel();
    // The position is read when the callback fires, not cached at construction.
    CameraPosition cameraPosition4 = mapboxMap.getCameraPosition();
    uu.k_2.e(cameraPosition4, "mapboxMap.cameraPosition");
    mapViewModel.onCameraPositionChanged(cameraPosition4);
  }

  public CameraSyncOnIdle(MapFragment mapFragment, MapboxMap mb) {
    this.owner = mapFragment;
    this.map = mb;
  }
}
