/*
 * Styles the map each time a style finishes loading: it finds or creates a fill-extrusion layer of
 * 3D buildings, sets its colour, zoom-dependent height, base and opacity, and in night mode tints
 * the style's light with a colour mapped from lightingColor. It then pushes the current camera
 * position to the fragment's compass presenter and registers a CameraSyncOnChange idle listener to
 * keep it updated. Finally it wraps the fragment's MapView in a new MapViewHolder and observes the
 * compass presenter's floorPlans with a MapStyleObserver bound to this style. The fragment's
 * mapView must already be set when this runs.
 */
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
import beacon.presenter.AccountSettings.Color;
import app.ui.ContextUtilsKt;

public final class Building3dStyler implements Style.OnStyleLoaded {
  public final MapFragment owner;
  public final Color lightingColor;
  public final MapboxMap map;

  @Override
  public final void onStyleLoaded(Style style) {
    Style mapboxStyle = style;
    int i = MapFragment.DEFAULT_VALUE;
    MapFragment fragment = owner;
    Color lightingColor = this.lightingColor;
    MapboxMap mapboxMap = map;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lightingColor, "$lightingColor");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapboxMap, "$mapboxMap");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapboxStyle, "style");
    // Without an arguments bundle, local tiles count as off. When they are on, only a toast is
    // shown and styling goes on with the style's own sources.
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
    // An existing layer is reused, so the paint properties below are reapplied to it on every
    // load. A new layer reads the "building" source layer of the "composite" source and keeps only
    // features whose extrude property equals the string "true".
    if (layer == null) {
      FillExtrusionLayer fillExtrusionLayer = new FillExtrusionLayer("3d-buildings", "composite");
      layer = fillExtrusionLayer;
      fillExtrusionLayer.setSourceLayer("building");
      com.mapbox.mapboxsdk.style.expressions.Expression filter = com.mapbox.mapboxsdk.style.expressions.Expression.eq(com.mapbox.mapboxsdk.style.expressions.Expression.get("extrude"), "true");
      fillExtrusionLayer.setFilter(filter);
    }
    com.mapbox.mapboxsdk.style.layers.PropertyValue[] properties = new com.mapbox.mapboxsdk.style.layers.PropertyValue[4];
    // Paint colours are passed as rgba strings, so the packed colour int is converted first.
    String color = ColorUtils.colorToRgbaString(-3355444);
    properties[0] = new com.mapbox.mapboxsdk.style.layers.PaintPropertyValue<>("fill-extrusion-color", color);
    Float base = 1.0F;
    com.mapbox.mapboxsdk.style.expressions.Expression[] interpolatorArgs = {new com.mapbox.mapboxsdk.style.expressions.Expression.ExpressionLiteral(base)};
    // Exponential interpolation with base 1 grows linearly between stops.
    com.mapbox.mapboxsdk.style.expressions.Expression.Interpolator interpolator = com.mapbox.mapboxsdk.style.expressions.Expression.exponential(base);
    com.mapbox.mapboxsdk.style.expressions.Expression zoom = new com.mapbox.mapboxsdk.style.expressions.Expression("zoom", new com.mapbox.mapboxsdk.style.expressions.Expression[0]);
    // Extrusion height grows from 0 at zoom 15 to the building height at zoom 16.
    com.mapbox.mapboxsdk.style.expressions.Expression.Stop[] stops = new com.mapbox.mapboxsdk.style.expressions.Expression.Stop[2];
    Integer startZoom = 15;
    Integer startHeight = 0;
    stops[0] = com.mapbox.mapboxsdk.style.expressions.Expression.stop(startZoom, new com.mapbox.mapboxsdk.style.expressions.Expression.ExpressionLiteral(startHeight));
    Integer endZoom = 16;
    stops[1] = com.mapbox.mapboxsdk.style.expressions.Expression.stop(endZoom, com.mapbox.mapboxsdk.style.expressions.Expression.get("height"));
    com.mapbox.mapboxsdk.style.expressions.Expression[] stopArgs = new com.mapbox.mapboxsdk.style.expressions.Expression[4];
    // Fills stopArgs with input/output pairs in order: literal(15), literal(0), literal(16),
    // get("height"). Plain numbers are wrapped as literals, while values that are already
    // expressions pass through unchanged.
    for (int index = 0; index < 2; index++) {
      com.mapbox.mapboxsdk.style.expressions.Expression.Stop stop = stops[index];
      Object input = index == 0 ? startZoom : endZoom;
      Object output = index == 0 ? new com.mapbox.mapboxsdk.style.expressions.Expression.ExpressionLiteral(startHeight) : com.mapbox.mapboxsdk.style.expressions.Expression.get("height");
      if (!(input instanceof com.mapbox.mapboxsdk.style.expressions.Expression)) {
        input = com.mapbox.mapboxsdk.style.expressions.Expression.literal(input);
      }
      if (!(output instanceof com.mapbox.mapboxsdk.style.expressions.Expression)) {
        output = com.mapbox.mapboxsdk.style.expressions.Expression.literal(output);
      }
      stopArgs[index * 2] = (com.mapbox.mapboxsdk.style.expressions.Expression) input;
      stopArgs[index * 2 + 1] = (com.mapbox.mapboxsdk.style.expressions.Expression) output;
    }
    com.mapbox.mapboxsdk.style.expressions.Expression[] head = new com.mapbox.mapboxsdk.style.expressions.Expression[2];
    head[0] = interpolator;
    head[1] = zoom;
    // The final expression is interpolate(exponential(1), zoom, 15, 0, 16, height), six arguments
    // in that order. Below zoom 15 the height stays 0 and above 16 it is the full height; a height
    // of 40 gives 20 at zoom 15.5.
    com.mapbox.mapboxsdk.style.expressions.Expression[] interpolateArgs = new com.mapbox.mapboxsdk.style.expressions.Expression[6];
    System.arraycopy(head, 0, interpolateArgs, 0, 2);
    System.arraycopy(stopArgs, 0, interpolateArgs, 2, 4);
    com.mapbox.mapboxsdk.style.expressions.Expression height = new com.mapbox.mapboxsdk.style.expressions.Expression("interpolate", interpolateArgs);
    properties[1] = new com.mapbox.mapboxsdk.style.layers.PaintPropertyValue<>("fill-extrusion-height", height);
    com.mapbox.mapboxsdk.style.expressions.Expression minHeight = com.mapbox.mapboxsdk.style.expressions.Expression.get("min_height");
    // The extrusion's base comes from each feature's min_height instead of the ground.
    properties[2] = new com.mapbox.mapboxsdk.style.layers.PaintPropertyValue<>("fill-extrusion-base", minHeight);
    Float opacity = 0.9F;
    properties[3] = new com.mapbox.mapboxsdk.style.layers.PaintPropertyValue<>("fill-extrusion-opacity", opacity);
    layer.setProperties(properties);
    // Only a newly created layer is absent from the style here, so an existing one is not added
    // twice.
    if (mapboxStyle.getLayer("3d-buildings") == null) {
      mapboxStyle.addLayerBelow(layer, "building-number-label");
    }
    boolean nightMode = false;
    Bundle arguments2 = fragment.getArguments();
    if (arguments2 != null) {
      nightMode = arguments2.getBoolean("night_mode");
    }
    int lightingColorMapped;
    // The light colour depends on the enum's declaration order through ordinal(), so reordering
    // Color constants changes which colour each value gives. Ordinal 0 gives the same value as day
    // mode.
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
          // Adding a Color value without a branch here makes this throw at style load.
          throw new NoWhenBranchMatchedException();
      }
    } else {
      lightingColorMapped = -1;
    }
    // A style without a light object keeps its light untouched.
    Light light = mapboxStyle.getLight();
    if (light != null) {
      light.setColor(ColorUtils.colorToRgbaString(lightingColorMapped));
    }
    BraviBexPresenter compassViewModel = fragment.getCompassViewModel();
    // The position is pushed once now because the idle listener registered next fires only after
    // the camera next settles.
    CameraPosition cameraPosition = mapboxMap.getCameraPosition();
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cameraPosition, "mapboxMap.cameraPosition");
    compassViewModel.onCameraPositionChanged(cameraPosition);
    mapboxMap.addOnCameraIdleListener(new CameraSyncOnChange(fragment, mapboxMap));
    MapView mapView = fragment.mapView;
    // checkNotNull throws if the fragment's mapView has not been set, so this callback must run
    // while the map view exists.
    kotlin.jvm.internal.Intrinsics.checkNotNull(mapView);
    fragment.mapViewHolder = new MapViewHolder(mapView);
    // The observer is tied to the fragment's view lifecycle owner and handed this loaded style, so
    // floor plan updates are applied against it.
    fragment.getCompassViewModel().floorPlans.observe(fragment.getViewLifecycleOwner(), new MapStyleObserver(fragment, mapboxStyle));
  }

  public Building3dStyler(MapFragment mapFragment, Color color2, MapboxMap mb) {
    this.owner = mapFragment;
    this.lightingColor = color2;
    this.map = mb;
  }
}
