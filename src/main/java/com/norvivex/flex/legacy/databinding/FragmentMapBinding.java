/*
 * Holds typed references to the views of the fragment_map layout, so callers reach the map
 * controls without repeated id lookups. Either inflate overload creates the layout and hands its
 * root to bind. bind searches that root for each required child in a fixed order and either builds
 * the binding or throws naming the first id it could not find. Callers that already hold the
 * inflated root can call bind directly. When built by bind, every field except detailsView is
 * non-null, and getRoot returns the ConstraintLayout that the lookups searched.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.features.map.common.view.mapbox.CompassView;
import com.norvivex.flex.features.map.common.view.mapbox.bravibex.LevelSwitchView;
import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentMapBinding implements ViewBinding {

    public final AppCompatImageButton compassButton;

    public final CompassView compassView;

    public final AppCompatImageButton goToButton;

    public final AppCompatImageButton gridButton;

    public final LevelSwitchView levelSwitchView;

    public final AppCompatImageButton navigationButton;

    public final AppCompatImageButton nightModeButton;

    public final TextView osmAttributionView;

    public final LinearLayout tacticalMapLayout;

    public final ConstraintLayout root;

    public final FrameLayout waypointDialogFrame;

    public final AppCompatImageButton zoomInButton;

    public final AppCompatImageButton zoomOutButton;

    /**
     * The details panel over the map; null when the inflated layout has none.
     */
    public final FrameLayout detailsView;

    /**
     * Only stores its arguments and runs no checks, so a binding built here rather than through
     * bind can hold nulls. The parameter order differs from the field order, so arguments of the
     * same type, such as the five image buttons, can be swapped silently.
     */
    public FragmentMapBinding(
        ConstraintLayout root,
        AppCompatImageButton compassButton,
        AppCompatImageButton goToButton,
        AppCompatImageButton gridButton,
        AppCompatImageButton navigationButton,
        AppCompatImageButton nightModeButton,
        CompassView compassView,
        FrameLayout waypointDialogFrame,
        LevelSwitchView levelSwitchView,
        LinearLayout tacticalMapLayout,
        TextView osmAttributionView,
        AppCompatImageButton zoomInButton,
        AppCompatImageButton zoomOutButton,
        FrameLayout detailsView
    ) {
        this.root = root;
        this.compassButton = compassButton;
        this.goToButton = goToButton;
        this.gridButton = gridButton;
        this.navigationButton = navigationButton;
        this.nightModeButton = nightModeButton;
        this.compassView = compassView;
        this.waypointDialogFrame = waypointDialogFrame;
        this.levelSwitchView = levelSwitchView;
        this.tacticalMapLayout = tacticalMapLayout;
        this.osmAttributionView = osmAttributionView;
        this.zoomInButton = zoomInButton;
        this.zoomOutButton = zoomOutButton;
        this.detailsView = detailsView;
    }

    /**
     * Each lookup is nested under the previous one's null check, so the search stops at the first
     * absent view. id is reassigned before every lookup, so on failure it still holds the id that
     * came back null. For example, if buttonCompass and buttonGoTo are found but buttonGrid is
     * not, control falls to the end with id equal to R.id.buttonGrid. Each cast assumes the layout
     * gives that id to a view of the matching class; any other class raises ClassCastException
     * instead of the missing-view error.
     */
    public static FragmentMapBinding bind(View view) {
        int id;
        id = R.id.buttonCompass;
        AppCompatImageButton compassButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
        if (compassButton != null) {
            id = R.id.buttonGoTo;
            AppCompatImageButton goToButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
            if (goToButton != null) {
                id = R.id.buttonGrid;
                AppCompatImageButton gridButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
                if (gridButton != null) {
                    // buttonLayers, frameNavigationDialog and mapViewContainer are checked for
                    // presence only, and a layout without any of them fails bind.
                    id = R.id.buttonLayers;
                    AppCompatImageButton layersButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
                    if (layersButton != null) {
                        id = R.id.buttonNavigation;
                        AppCompatImageButton navigationButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
                        if (navigationButton != null) {
                            id = R.id.buttonNightMode;
                            AppCompatImageButton nightModeButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
                            if (nightModeButton != null) {
                                id = R.id.compassViewBig;
                                CompassView compassView = (CompassView) ViewBindings.findChildViewById(view, id);
                                if (compassView != null) {
                                    id = R.id.frameNavigationDialog;
                                    FrameLayout navigationDialogFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                    if (navigationDialogFrame != null) {
                                        id = R.id.frameWaypointDialog;
                                        FrameLayout waypointDialogFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                        if (waypointDialogFrame != null) {
                                            id = R.id.levelSwitchView;
                                            LevelSwitchView levelSwitchView = (LevelSwitchView) ViewBindings.findChildViewById(view, id);
                                            if (levelSwitchView != null) {
                                                id = R.id.linearLayoutTacticalMap;
                                                LinearLayout tacticalMapLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                if (tacticalMapLayout != null) {
                                                    // The zoom control is optional and is not checked
                                                    LinearLayout zoomControlLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayoutZoomControl);
                                                    // The optional zoom lookup above leaves id
                                                    // untouched, so id keeps tracking only required
                                                    // views; here it moves on to mapViewContainer.
                                                    id = R.id.mapViewContainer;
                                                    FrameLayout mapViewContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                    if (mapViewContainer != null) {
                                                        id = R.id.osmAttribution;
                                                        TextView osmAttributionView = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (osmAttributionView != null) {
                                                            id = R.id.zoom_in;
                                                            AppCompatImageButton zoomInButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
                                                            if (zoomInButton != null) {
                                                                id = R.id.zoom_out;
                                                                AppCompatImageButton zoomOutButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
                                                                if (zoomOutButton != null) {
                                                                    // Reached only when every required lookup succeeded.
                                                                    // The root view is cast to ConstraintLayout, and
                                                                    // detailsView is fetched inline with no null check,
                                                                    // so its absence never leads to the exception below.
                                                                    return new FragmentMapBinding((ConstraintLayout) view, compassButton, goToButton, gridButton, navigationButton, nightModeButton, compassView, waypointDialogFrame, levelSwitchView, tacticalMapLayout, osmAttributionView, zoomInButton, zoomOutButton,
                                                                            (FrameLayout) ViewBindings.findChildViewById(view, R.id.detailsView));
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check. getResourceName expands the id into its full
        // package:type/entry name, which is appended to the message, and a NullPointerException is
        // thrown instead of returning a partial binding.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentMapBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false even when attachToParent is true, because inflating
     * attached would return the parent rather than the layout root, and bind must receive the
     * root. Passing parent still lets the root's layout parameters be built for that parent. When
     * attachToParent is true, parent must be non-null. The view is added as the parent's last
     * child before bind runs, so a bind failure leaves it attached.
     */
    public static FragmentMapBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_map, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
