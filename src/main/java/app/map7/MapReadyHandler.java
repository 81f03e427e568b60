/*
 * The mode given to the constructor picks the branch, and target is cast to the type that branch
 * expects. A mismatched target and mode therefore throws ClassCastException when the map becomes
 * ready. Both branches return right after their work.
 */
package app.map7;

import android.content.Context;
import android.location.Location;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.norvivex.flex.ptt100.R;

import app.dispatch2.MultiCallback;
import app.zenvenix.WelsaFenLayer;
import app.zenvenix.MapClickListener;
import app.zenvenix.MapLayerStyler;
import app.ui.ContextUtilsKt;
import app.ui.LocationUtilsKt;

/**
 * Map-ready callback: mode 0 snapshots the map with a centre caption; any other mode attaches a
 * WelsaFenLayer.
 */
public final class MapReadyHandler implements OnMapReadyCallback {
  public final int mode;
  public final Object target;

  @Override
  public final void onMapReady(MapboxMap mapboxMap) {
    switch (this.mode) {
      case 0:
        MapFragment fragment = (MapFragment) target;
        int i = MapFragment.DEFAULT_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapboxMap, "mapboxMap");
        // A fragment with no context gets neither a snapshot nor a toast.
        Context context = fragment.getContext();
        if (context != null) {
          String mapSnapshotText = null;
          // A camera without a target has no centre to caption, so the user gets the snapshot
          // error toast instead.
          LatLng target = mapboxMap.getCameraPosition().target;
          if (target != null) {
            // The Location, with an empty provider name, exists only to format the coordinates
            // through toLatLonString.
            Location location = new Location("");
            location.setLatitude(target.getLatitude());
            location.setLongitude(target.getLongitude());
            mapSnapshotText = "Map center: " + LocationUtilsKt.toLatLonString(location);
          }
          if (mapSnapshotText != null) {
            // The snapshot is delivered to a MultiCallback in mode 5, which receives the context
            // and the caption.
            mapboxMap.snapshot(new MultiCallback(context, mapSnapshotText, 5));
          } else {
            ContextUtilsKt.showToastResId(context, R.string.map_snapshot_error, 0);
          }
        }
        return;
      default:
        // Every mode other than 0 lands here.
        WelsaFenLayer welsaFenLayer = (WelsaFenLayer) target;
        Float[] textOffset = WelsaFenLayer.TEXT_OFFSET;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(welsaFenLayer, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapboxMap, "mbMap");
        // The map is stored on the layer before the styler and the click listener are created, and
        // both of them receive that layer.
        welsaFenLayer.mapboxMap = mapboxMap;
        mapboxMap.getStyle(new MapLayerStyler(welsaFenLayer));
        mapboxMap.addOnMapClickListener(new MapClickListener(welsaFenLayer, mapboxMap));
        return;
    }
  }

  /**
   * Note the argument order: target comes first and mode last.
   */
  public MapReadyHandler(Object target, int mode) {
    this.mode = mode;
    this.target = target;
  }
}
