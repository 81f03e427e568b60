package app.map7;

import android.content.Context;
import android.os.Bundle;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.FillExtrusionLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.light.Light;
import com.mapbox.mapboxsdk.utils.ColorUtils;

import kotlin.NoWhenBranchMatchedException;

import app.bravibex.BraviBexPresenter;
import app.settings.MapSettings.Color2;
import app.ui.ContextUtilsKt;

/**
 * Applies 3D building extrusion, night-mode lighting and camera sync once the map style has
 * loaded.
 */
public final class Building3dStyler implements Style.OnStyleLoaded {
  public final MapFragment owner;
  public final Color2 lightingColor;
  public final MapboxMap map;

  @Override
  public final void onStyleLoaded(Style style) {
    Style mapboxStyle = style;
    int i = MapFragment.DEFAULT_VALUE;
    MapFragment fragment = owner;
    Color2 lightingColor = this.lightingColor;
    MapboxMap mapboxMap = map;
    uu.k_2.f(fragment, "this$0");
    uu.k_2.f(lightingColor, "$lightingColor");
    uu.k_2.f(mapboxMap, "$mapboxMap");
    uu.k_2.f(mapboxStyle, "style");
    boolean isUseLocalTiles = false;
    Bundle arguments = fragment.getArguments();
    if (arguments != null) {
      isUseLocalTiles = arguments.getBoolean("local_tiles");
    }
    if (isUseLocalTiles) {
      Context context = fragment.getContext();
      if (context != null) {
        ContextUtilsKt.showToast(context, "Local tile source is not yet implemented", 0);
      }
    }
    // Create the 3D building layer if the style does not have it yet.
    Layer layer = mapboxStyle.getLayer("3d-buildings");
    // An existing "3d-buildings" layer is reused; a new layer shows only building features whose
    // "extrude" property is "true".
    if (layer == null) {
      FillExtrusionLayer fillExtrusionLayer = new FillExtrusionLayer();
      layer = fillExtrusionLayer;
      fillExtrusionLayer.a();
      fillExtrusionLayer.nativeSetSourceLayer("building");
      oa.a_2 filter = oa.a_2.f(oa.a_2.i("extrude"), "true");
      fillExtrusionLayer.a();
      fillExtrusionLayer.nativeSetFilter(filter.p());
    }
    pa.c[] properties = new pa.c[4];
    String color = ColorUtils.colorToRgbaString(-3355444);
    properties[0] = new pa.b_2<>("fill-extrusion-color", color);
    Float base = 1.0F;
    // A base of 1 makes the zoom ramp linear.
    oa.a_2[] interpolatorArgs = {new oa.a_2.b_2(base)};
    oa.a_2.e_2 interpolator = new oa.a_2.e_2(interpolatorArgs);
    oa.a_2 zoom = new oa.a_2("zoom", new oa.a_2[0]);
    // Extrusion height grows from 0 at zoom 15 to the building height at zoom 16.
    oa.a_2.f[] stops = new oa.a_2.f[2];
    Integer startZoom = 15;
    Integer startHeight = 0;
    stops[0] = new oa.a_2.f(startZoom, new oa.a_2.b_2(startHeight));
    Integer endZoom = 16;
    stops[1] = new oa.a_2.f(endZoom, oa.a_2.i("height"));
    oa.a_2[] stopArgs = new oa.a_2[4];
    // Stops are flattened into input/output pairs; plain values are wrapped so every argument is
    // an expression, giving [interpolator, zoom, 15, 0, 16, height].
    for (int index = 0; index < 2; index++) {
      oa.a_2.f stop = stops[index];
      Object input = stop.a;
      Object output = stop.b;
      if (!(input instanceof oa.a_2)) {
        input = oa.a_2.k(input);
      }
      if (!(output instanceof oa.a_2)) {
        output = oa.a_2.k(output);
      }
      stopArgs[index * 2] = (oa.a_2) input;
      stopArgs[index * 2 + 1] = (oa.a_2) output;
    }
    oa.a_2[] head = new oa.a_2[2];
    head[0] = interpolator;
    head[1] = zoom;
    oa.a_2[] interpolateArgs = new oa.a_2[6];
    System.arraycopy(head, 0, interpolateArgs, 0, 2);
    System.arraycopy(stopArgs, 0, interpolateArgs, 2, 4);
    oa.a_2 height = new oa.a_2("interpolate", interpolateArgs);
    properties[1] = new pa.b_2<>("fill-extrusion-height", height);
    oa.a_2 minHeight = oa.a_2.i("min_height");
    properties[2] = new pa.b_2<>("fill-extrusion-base", minHeight);
    Float opacity = 0.9F;
    properties[3] = new pa.b_2<>("fill-extrusion-opacity", opacity);
    layer.d(properties);
    // The layer is placed relative to "building-number-label", so that layer name must exist in
    // the style.
    mapboxStyle.e(layer, "building-number-label");
    boolean nightMode = false;
    Bundle arguments2 = fragment.getArguments();
    if (arguments2 != null) {
      nightMode = arguments2.getBoolean("night_mode");
    }
    int lightingColorMapped;
    // The lighting colour is used only in night mode; in day mode the light always gets the fixed
    // value -1.
    if (nightMode) {
      switch (lightingColor.ordinal()) {
        case 0:
          lightingColorMapped = -1;
          break;
        case 1:
          lightingColorMapped = -65536;
          break;
        case 2:
          lightingColorMapped = -16711936;
          break;
        case 3:
          lightingColorMapped = -16776961;
          break;
        default:
          // Adding a Color2 value without a branch here makes this throw at style load.
          throw new NoWhenBranchMatchedException();
      }
    } else {
      lightingColorMapped = -1;
    }
    Light light = mapboxStyle.getLight();
    // Styles without a light object keep their own lighting.
    if (light != null) {
      light.a(ColorUtils.colorToRgbaString(lightingColorMapped));
    }
    BraviBexPresenter compassViewModel = fragment.getCompassViewModel();
    CameraPosition cameraPosition = mapboxMap.getCameraPosition();
    uu.k_2.e(cameraPosition, "mapboxMap.cameraPosition");
    // The compass is synced once now, and CameraSyncOnChange keeps it in sync after that.
    compassViewModel.onCameraPositionChanged(cameraPosition);
    mapboxMap.b(new CameraSyncOnChange(fragment, mapboxMap));
    MapView mapView = fragment.mapView;
    uu.k_2.d(mapView);
    fragment.mapViewHolder = new MapViewHolder(mapView);
    // The observer is bound to the view lifecycle owner, not to the fragment itself.
    fragment.getCompassViewModel().styleUpdates.e(fragment.getViewLifecycleOwner(), new MapStyleObserver(fragment, mapboxStyle));
  }

  public Building3dStyler(MapFragment mapFragment, Color2 color2, MapboxMap mb) {
    this.owner = mapFragment;
    this.lightingColor = color2;
    this.map = mb;
  }
}
