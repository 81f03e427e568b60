package app.map.ui;

import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mapbox.mapboxsdk.annotations.BubbleLayout;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.norvivex.flex.ptt100.R;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * Info window view bound to a {@link Marker} on a map.
 */
@Deprecated
public final class MarkerInfoWindow {

  /**
   * Weak references keep the window from holding the view, map or marker alive, so every use must
   * handle a cleared reference.
   */
  public WeakReference<View> viewRef;
  public WeakReference<MapboxMap> mapViewRef;
  public WeakReference<Marker> markerRef;

  /*
   * Stores the layout id of the layout inflated.
   */
  public int layoutResId;

  /*
   * Horizontal offset added when the view is a BubbleLayout.
   */
  public float bubbleOffsetX;

  /*
   * A marker independent custom offset on top of the default offsets.
   */
  public float offsetX;
  public float offsetY;

  /*
   * Whether dismiss() removes the view.
   */
  public boolean pendingClose;

  /*
   * Last calculated screen position of the marker.
   */
  public PointF position;

  /**
   * <p>
   * Construct an InfoWindow that will be used for showing marker info.
   * </p>
   *
   * @param mapView the MapView used as layout parent when inflating the window
   * @param mapboxMap the map the window belongs to
   */
  public MarkerInfoWindow(MapView mapView, MapboxMap mapboxMap) {
    this.layoutResId = R.layout.mapbox_infowindow_content;
    // attachToRoot is false: mapView only supplies layout params, and the view is not attached
    // here.
    View view = LayoutInflater.from(mapView.getContext()).inflate(layoutResId, mapView, false);
    bindView(view, mapboxMap);
  }

  /**
   * Dismiss the InfoWindow by removing its view from the parent and clearing the marker.
   *
   * @return the InfoWindow for method chaining
   */
  public MarkerInfoWindow dismiss() {
    MapboxMap mapView = mapViewRef.get();
    // Only a window flagged pendingClose whose map is still alive is removed; otherwise dismiss()
    // changes nothing.
    if (pendingClose && mapView != null) {
      pendingClose = false;
      View view = viewRef.get();
      if (view != null && view.getParent() != null) {
        ((ViewGroup) view.getParent()).removeView(view);
      }
      MapboxMap.OnInfoWindowCloseListener closeListener = mapView.getOnInfoWindowCloseListener();
      if (closeListener != null) {
        closeListener.onInfoWindowClose(getMarker());
      }
      // An empty reference rather than null, so later markerRef.get() calls return null instead of
      // throwing.
      markerRef = new WeakReference<>(null);
    }
    return this;
  }

  /**
   * Returns the Marker that's currently associated with the InfoWindow
   *
   * @return The Marker instance
   */
  public Marker getMarker() {
    return markerRef != null ? markerRef.get() : null;
  }

  /**
   * Binds a view to the InfoWindow.
   *
   * @param view the view to bind
   */
  public final void bindView(View view, MapboxMap mapView) {

    // store view and create views ref
    mapViewRef = new WeakReference<>(mapView);
    // Binding a view clears pendingClose, so dismiss() is a no-op until the flag is set again.
    pendingClose = false;
    viewRef = new WeakReference<>(view);

    // setup onclick listener for info window content container
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        MapboxMap mapView = mapViewRef.get();
        if (mapView != null) {
          MapboxMap currentMap = mapViewRef.get();
          Marker marker = markerRef.get();
          if (marker != null && currentMap != null) {
            currentMap.deselectMarker(marker);
          }
          // dismiss() runs after the click is handled, but only while the map reference is still
          // alive.
          dismiss();
        }
      }
    });

    // setup long click listener for info window content container
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        MapboxMap mapView = mapViewRef.get();
        if (mapView != null) {
          MapboxMap.OnInfoWindowLongClickListener longClickListener = mapView.getOnInfoWindowLongClickListener();
          if (longClickListener != null) {
            longClickListener.onInfoWindowLongClick(getMarker());
          }
        }
        // Returning true consumes the long click, so no plain click follows it.
        return true;
      }
    });
  }

  /*
   * Updates the screen position of the view from the position of the marker.
   */
  public void updatePosition() {
    MapboxMap mapView = mapViewRef.get();
    Marker marker = markerRef.get();
    View view = viewRef.get();
    // If the map, marker or view has been collected, the position is not updated and the view
    // stays where it was.
    if (mapView != null && marker != null && view != null) {
      position = mapView.getProjection().toScreenLocation(marker.getPosition());
      float left;
      if (view instanceof BubbleLayout) {
        left = position.x + bubbleOffsetX - offsetX;
      } else {
        // update view screen position
        left = position.x - (view.getMeasuredWidth() / 2) - offsetX;
      }
      view.setX(left);
      // offsetY is added, while offsetX is subtracted above.
      view.setY(position.y + offsetY);
    }
  }
}
