/*
 * When the map fails to load its style, posts a StyleLoadErrorMessage with the failing url and
 * shows an invalid-style toast if the fragment has a context. It then loads one of two built-in
 * fallback styles, chosen by the night_mode argument, with a StyleLoadedCallback in mode 2.
 */
package app.map7;

import android.content.Context;
import android.os.Bundle;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.norvivex.flex.ptt100.R;

import app.beacon.map.StyleLoadedCallback;
import app.ui.ContextUtilsKt;
import download.EventBus;

public final class StyleUrlLoader implements MapView.OnDidFailLoadingMapListener {
  public final MapFragment owner;
  public final MapboxMap map;

  @Override
  public final void onDidFailLoadingMap(String url) {
    MapFragment fragment = owner;
    MapboxMap mapboxMap = map;
    int i = MapFragment.DEFAULT_VALUE;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapboxMap, "$mapboxMap");
    EventBus.w(new StyleLoadErrorMessage(url));
    Context context = fragment.getContext();
    if (context != null) {
      ContextUtilsKt.showToastResId(context, R.string.map_calterix_invalid_style_url_error, 0);
    }
    boolean nightMode = false;
    Bundle arguments = fragment.getArguments();
    if (arguments != null) {
      nightMode = arguments.getBoolean("night_mode");
    }
    // Missing arguments count as day mode, so the day style is the fallback then.
    String mapStyle = nightMode ? "mapbox://styles/mapbox/dark-v10" : "mapbox://styles/mapbox/streets-v11";
    mapboxMap.setStyle(mapStyle, new StyleLoadedCallback(fragment, mapboxMap, 2));
  }

  public StyleUrlLoader(MapFragment mapFragment, MapboxMap mb) {
    this.owner = mapFragment;
    this.map = mb;
  }
}
