/*
 * Wraps the fragment_mapview_osm layout, whose root is itself an osmdroid MapView, so binding is a
 * null check and a cast with no child lookups. inflate creates the view and passes it to bind, and
 * getRoot returns the same object as mapView.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvivex.flex.ptt100.R;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;

import org.osmdroid.views.MapView;

public final class FragmentMapviewOsmBinding implements ViewBinding {

    public final MapView mapView;

    public FragmentMapviewOsmBinding(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * A null view throws NullPointerException with the message rootView; a root that is not an
     * osmdroid MapView throws ClassCastException.
     */
    public static FragmentMapviewOsmBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        MapView mapView = (MapView) view;
        return new FragmentMapviewOsmBinding(mapView);
    }

    public static FragmentMapviewOsmBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMapviewOsmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_mapview_osm, parent, false);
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
