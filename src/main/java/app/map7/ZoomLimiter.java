/*
 * When the map is ready, posts a MaxZoomLogger event, then applies the given integer limit if it
 * differs from the map's current maximum. Applying it sets the max zoom preference, stores the
 * value under "max_zoom" in the fragment's arguments, and zooms out if the camera is above the
 * limit.
 */
package app.map7;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;

import download.EventBus;

public final class ZoomLimiter implements OnMapReadyCallback {
  public final int zoom;
  public final MapFragment owner;

  @Override
  public final void onMapReady(MapboxMap it) {
    int i = this.zoom;
    Fragment fragment = owner;
    int defaultValue = MapFragment.DEFAULT_VALUE;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
    EventBus.post(new MaxZoomLogger(i, it));
    // The current value is compared exactly: with 17.8 and a limit of 17, the limit is
    // applied.
    if (it.getMaxZoomLevel() != (double) i) {
      double d = (double) i;
      it.setMaxZoomPreference(d);
      Bundle arguments = fragment.getArguments();
      if (arguments == null) {
        // A fragment with no arguments gets a new bundle so the limit can still be saved.
        arguments = new Bundle();
      }
      arguments.putInt("max_zoom", i);
      fragment.setArguments(arguments);
      // With a limit of 17, a camera at 18.5 jumps to 17 without animation, while one at 16 stays
      // where it is.
      if (it.getCameraPosition().zoom > d) {
        it.moveCamera(com.mapbox.mapboxsdk.camera.CameraUpdateFactory.zoomTo(d));
      }
    }
  }

  public ZoomLimiter(int i, MapFragment mapFragment) {
    this.zoom = i;
    this.owner = mapFragment;
  }
}
