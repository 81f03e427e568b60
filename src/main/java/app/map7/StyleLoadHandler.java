/*
 * Style-loaded callback whose mode selects the branch and how target and payload are cast. Mode 0
 * needs a MapFragment and a MapboxMap and updates the fragment's map presenter. Any other mode
 * needs a Feature and a LocationOverlay and registers a popup image for the feature.
 */
package app.map7;

import android.content.Context;
import android.graphics.Bitmap;

import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;

import app.filecache.MapFeatureBuilder;
import app.bravibex.BraviBexPresenter;
import app.map6.MapFeatureController;

public final class StyleLoadHandler implements Style.OnStyleLoaded {
  public final int mode;
  public final Object target;
  public final Object payload;

  @Override
  public final void onStyleLoaded(Style style) {
    switch (this.mode) {
      case 0:
        MapFragment fragment = (MapFragment) target;
        MapboxMap mapboxMap = (MapboxMap) payload;
        int i = MapFragment.DEFAULT_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapboxMap, "$mapboxMap");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(style, "style");
        // The presenter receives the style first and the current camera position second, so both
        // are set as soon as the style is ready.
        fragment.getMapViewModel().onStyleLoaded(style);
        BraviBexPresenter mapViewModel = fragment.getMapViewModel();
        CameraPosition cameraPosition = mapboxMap.getCameraPosition();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cameraPosition, "mapboxMap.cameraPosition");
        mapViewModel.onCameraPositionChanged(cameraPosition);
        return;
      default:
        Feature newFeature = (Feature) target;
        // The payload must be a LocationOverlay and is used through its MapFeatureController type.
        MapFeatureController overlay = (LocationOverlay) payload;
        Float[] textOffset = LocationOverlay.offsets;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newFeature, "$newFeature");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(overlay, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(style, "style");
        MapFeatureBuilder builder = MapFeatureBuilder.INSTANCE;
        Context context = overlay.mapView.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "mapView.context");
        // createPopup builds the feature's image using the map view's context and returns a pair
        // of the image name and its bitmap.
        kotlin.Pair pair = builder.createPopup(newFeature, context);
        // The last argument marks the bitmap as a plain image rather than an SDF icon.
        style.addImage((String) pair.getFirst(), (Bitmap) pair.getSecond(), false);
        // This runs after addImage, so the image is already in the style when the source is
        // refreshed.
        overlay.updateSource();
        return;
    }
  }

  public StyleLoadHandler(Object target, Object payload, int mode) {
    this.mode = mode;
    this.target = target;
    this.payload = payload;
  }
}
