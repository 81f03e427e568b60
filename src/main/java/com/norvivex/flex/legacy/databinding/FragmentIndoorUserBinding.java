/*
 * Wraps the fragment_indoor_user layout, rooted at a ConstraintLayout, and exposes a centring
 * button, a refresh ProgressBar, a MapView and a user drop list. bind looks up six views in a
 * fixed order and throws on the first one that is absent, so every returned binding has all four
 * child fields set. The map container and the no-location hint take part in that check but are not
 * stored. Both inflate overloads go through bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.features.indoor.presentation.ui_blocks.MapView;
import com.norvivex.flex.features.indoor.presentation.view_navigation.UserDroplist;
import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentIndoorUserBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageButton centerMapButton;

    @NonNull
    public final ProgressBar mapRefreshProgress;

    @NonNull
    public final MapView mapView;

    @NonNull
    public final UserDroplist userDroplist;

    /**
     * Assigns the views as given; only bind checks that each is present before calling this.
     */
    public FragmentIndoorUserBinding(@NonNull ConstraintLayout root,
            @NonNull ImageButton centerMapButton, @NonNull ProgressBar mapRefreshProgress,
            @NonNull MapView mapView, @NonNull UserDroplist userDroplist) {
        this.root = root;
        this.centerMapButton = centerMapButton;
        this.mapRefreshProgress = mapRefreshProgress;
        this.mapView = mapView;
        this.userDroplist = userDroplist;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static FragmentIndoorUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach false so parent only provides LayoutParams, then adds the view itself
     * when asked. A null parent with attachToParent true fails at addView.
     */
    @NonNull
    public static FragmentIndoorUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_indoor_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIndoorUserBinding bind(@NonNull View rootView) {
        // Each required lookup sets id first so the failure message can name the missing view.
        int id;
        missingId: {
            // The order of lookups decides which id the error names; with indoorFabCenterMap and
            // indoorMapView both absent, the message names indoorFabCenterMap.
            id = R.id.indoorFabCenterMap;
            ImageButton centerMapButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (centerMapButton == null) {
                break missingId;
            }

            // indoorMapContainer must exist in the layout or bind throws, even though no field
            // keeps it.
            id = R.id.indoorMapContainer;
            FrameLayout mapContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (mapContainer == null) {
                break missingId;
            }

            id = R.id.indoorMapRefreshProgress;
            ProgressBar mapRefreshProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (mapRefreshProgress == null) {
                break missingId;
            }

            id = R.id.indoorMapView;
            MapView mapView = (MapView) ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            id = R.id.indoorUserDroplist;
            UserDroplist userDroplist = (UserDroplist) ViewBindings.findChildViewById(rootView, id);
            if (userDroplist == null) {
                break missingId;
            }

            // noLocationTextHint is checked last and, like the map container, only for presence;
            // it is not handed to the constructor.
            id = R.id.noLocationTextHint;
            TextView noLocationTextHint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (noLocationTextHint == null) {
                break missingId;
            }

            // The root cast assumes the layout's top view is a ConstraintLayout; any other type
            // throws ClassCastException.
            return new FragmentIndoorUserBinding((ConstraintLayout) rootView, centerMapButton,
                    mapRefreshProgress, mapView, userDroplist);
        }
        // Only reached by a break, while id still holds the failed lookup, for example "Missing
        // required view with ID: <package>:id/indoorMapView".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
