/*
 * Wraps the fragment_mapview_mapbox layout, whose root is itself a Mapbox MapView, so binding is a
 * null check and a cast with no child lookups. inflate creates the view and passes it to bind, and
 * getRoot returns the same object as the mapView field.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mapbox.mapboxsdk.maps.MapView;
import com.norvivex.flex.ptt100.R;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;

public final class FragmentMapviewMapboxBinding implements ViewBinding {

    public final MapView mapView;

    public FragmentMapviewMapboxBinding(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Throws NullPointerException with the message rootView on null input; a root of any other
     * class fails the cast with ClassCastException.
     */
    public static FragmentMapviewMapboxBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        MapView mapView = (MapView) view;
        return new FragmentMapviewMapboxBinding(mapView);
    }

    public static FragmentMapviewMapboxBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMapviewMapboxBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_mapview_mapbox, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public View getRoot() {
        return mapView;
    }
}
