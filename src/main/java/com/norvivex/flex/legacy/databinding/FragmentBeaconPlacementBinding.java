/*
 * Binds the beacon placement layout: a coordinator root with a map, an action list, a scanning
 * card, an edit button and a bottom sheet for the selected beacon's note, level and coordinates.
 * inflate creates the tree without attaching, adds it to the parent only on request, and ends in
 * bind on both overloads. bind resolves each required descendant in a fixed order, keeps the
 * results in locals and passes them positionally to the constructor. The first ID that resolves to
 * null stops it with a NullPointerException carrying that ID's resource name.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mapbox.mapboxsdk.maps.MapView;
import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentBeaconPlacementBinding implements ViewBinding {
    /**
     * Top CoordinatorLayout of the layout, returned by getRoot.
     */
    public final CoordinatorLayout rootView;

    /**
     * Filled from clBeaconPlacementBottomSheetRoot.
     */
    public final ConstraintLayout bottomSheetRoot;

    /**
     * Filled with the root view cast to CoordinatorLayout, so it is the same object as rootView.
     */
    public final CoordinatorLayout contentRoot;

    /**
     * Filled from clBeaconPlacementSelectedRoot.
     */
    public final ConstraintLayout selectedRoot;

    /**
     * Filled from cvBeaconPlacementScanningCard.
     */
    public final CardView scanningCard;

    /**
     * Filled from etBeaconPlacementSelectedBeaconNote.
     */
    public final EditText beaconNoteEdit;

    /**
     * Filled from ivBeaconPlacementBottomSheetNotch.
     */
    public final ImageView bottomSheetNotch;

    /**
     * Filled from ivBeaconPlacementEdit.
     */
    public final ImageView editButton;

    /**
     * Filled from mvBeaconPlacementMap.
     */
    public final MapView map;

    /**
     * Filled from rvBeaconPlacementActions.
     */
    public final RecyclerView actionsList;

    /**
     * Filled from spBeaconPlacementSelectedBeaconLevel.
     */
    public final Spinner levelSpinner;

    /**
     * The edit fields come from the tiet IDs and the two layout fields from the matching til IDs,
     * with Lat feeding latitude and Lon feeding longitude.
     */
    public final TextInputEditText latitudeEdit;

    public final TextInputEditText longitudeEdit;

    public final TextInputLayout latitudeLayout;

    public final TextInputLayout longitudeLayout;

    /**
     * Holds tvBeaconPlacementBeaconId, the value view, not its label.
     */
    public final TextView beaconIdText;

    /**
     * Filled from tvBeaconPlacementSelectedBeaconNotPlaced.
     */
    public final TextView notPlacedText;

    /**
     * Stores each argument as given without checks; only bind guarantees non-null views.
     */
    public FragmentBeaconPlacementBinding(CoordinatorLayout rootView,
            ConstraintLayout bottomSheetRoot, CoordinatorLayout contentRoot,
            ConstraintLayout selectedRoot, CardView scanningCard,
            EditText beaconNoteEdit, ImageView bottomSheetNotch,
            ImageView editButton, MapView map,
            RecyclerView actionsList, Spinner levelSpinner,
            TextInputEditText latitudeEdit, TextInputEditText longitudeEdit,
            TextInputLayout latitudeLayout, TextInputLayout longitudeLayout,
            TextView beaconIdText, TextView notPlacedText) {
        this.rootView = rootView;
        this.bottomSheetRoot = bottomSheetRoot;
        this.contentRoot = contentRoot;
        this.selectedRoot = selectedRoot;
        this.scanningCard = scanningCard;
        this.beaconNoteEdit = beaconNoteEdit;
        this.bottomSheetNotch = bottomSheetNotch;
        this.editButton = editButton;
        this.map = map;
        this.actionsList = actionsList;
        this.levelSpinner = levelSpinner;
        this.latitudeEdit = latitudeEdit;
        this.longitudeEdit = longitudeEdit;
        this.latitudeLayout = latitudeLayout;
        this.longitudeLayout = longitudeLayout;
        this.beaconIdText = beaconIdText;
        this.notPlacedText = notPlacedText;
    }

    /**
     * Returns the same object as rootView and contentRoot.
     */
    @Override
    public final View getRoot() {
        return rootView;
    }

    public static FragmentBeaconPlacementBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentBeaconPlacementBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for its layout params but not attached; when attachToParent is
        // true the next step attaches it, and parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_beacon_placement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentBeaconPlacementBinding bind(View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by name.
        int id;
        // id is set before each lookup so that a break leaves it on the failing view; for example,
        // if tietBeaconPlacementSelectedBeaconLat is found but
        // tietBeaconPlacementSelectedBeaconLon is not, the message names the Lon ID.
        missingId: {
            id = R.id.clBeaconPlacementBottomSheetRoot;
            ConstraintLayout clBeaconPlacementBottomSheetRoot = (ConstraintLayout) ViewBindings.findChildViewById(
                    rootView, R.id.clBeaconPlacementBottomSheetRoot);
            if (clBeaconPlacementBottomSheetRoot == null) {
                break missingId;
            }

            // The content-root ConstraintLayout must be present for bind to succeed.
            id = R.id.clBeaconPlacementContentRoot;
            ConstraintLayout clBeaconPlacementContentRoot = (ConstraintLayout) ViewBindings.findChildViewById(
                    rootView, R.id.clBeaconPlacementContentRoot);
            if (clBeaconPlacementContentRoot == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a CoordinatorLayout, and it runs only
            // after the two lookups above have succeeded.
            CoordinatorLayout contentRoot = (CoordinatorLayout) rootView;

            id = R.id.clBeaconPlacementSelectedRoot;
            ConstraintLayout clBeaconPlacementSelectedRoot = (ConstraintLayout) ViewBindings.findChildViewById(
                    rootView, R.id.clBeaconPlacementSelectedRoot);
            if (clBeaconPlacementSelectedRoot == null) {
                break missingId;
            }

            // The scanning card takes the slot the pre-deployment layout gives to its importing
            // card.
            id = R.id.cvBeaconPlacementScanningCard;
            CardView cvBeaconPlacementScanningCard = (CardView) ViewBindings.findChildViewById(rootView,
                    R.id.cvBeaconPlacementScanningCard);
            if (cvBeaconPlacementScanningCard == null) {
                break missingId;
            }

            id = R.id.etBeaconPlacementSelectedBeaconNote;
            EditText etBeaconPlacementSelectedBeaconNote = (EditText) ViewBindings.findChildViewById(rootView,
                    R.id.etBeaconPlacementSelectedBeaconNote);
            if (etBeaconPlacementSelectedBeaconNote == null) {
                break missingId;
            }

            id = R.id.ivBeaconPlacementBottomSheetNotch;
            ImageView ivBeaconPlacementBottomSheetNotch = (ImageView) ViewBindings.findChildViewById(rootView,
                    R.id.ivBeaconPlacementBottomSheetNotch);
            if (ivBeaconPlacementBottomSheetNotch == null) {
                break missingId;
            }

            id = R.id.ivBeaconPlacementEdit;
            ImageView ivBeaconPlacementEdit = (ImageView) ViewBindings.findChildViewById(rootView,
                    R.id.ivBeaconPlacementEdit);
            if (ivBeaconPlacementEdit == null) {
                break missingId;
            }

            // A view of another type carrying this ID raises ClassCastException here rather than
            // the missing-view error.
            id = R.id.mvBeaconPlacementMap;
            MapView mvBeaconPlacementMap = (MapView) ViewBindings.findChildViewById(rootView,
                    R.id.mvBeaconPlacementMap);
            if (mvBeaconPlacementMap == null) {
                break missingId;
            }

            id = R.id.rvBeaconPlacementActions;
            RecyclerView rvBeaconPlacementActions = (RecyclerView) ViewBindings.findChildViewById(rootView,
                    R.id.rvBeaconPlacementActions);
            if (rvBeaconPlacementActions == null) {
                break missingId;
            }

            id = R.id.spBeaconPlacementSelectedBeaconLevel;
            Spinner spBeaconPlacementSelectedBeaconLevel = (Spinner) ViewBindings.findChildViewById(rootView,
                    R.id.spBeaconPlacementSelectedBeaconLevel);
            if (spBeaconPlacementSelectedBeaconLevel == null) {
                break missingId;
            }

            // Each edit view and its surrounding layout are looked up under distinct IDs, so both
            // must be present.
            id = R.id.tietBeaconPlacementSelectedBeaconLat;
            TextInputEditText tietBeaconPlacementSelectedBeaconLat =
                    (TextInputEditText) ViewBindings.findChildViewById(rootView,
                            R.id.tietBeaconPlacementSelectedBeaconLat);
            if (tietBeaconPlacementSelectedBeaconLat == null) {
                break missingId;
            }

            id = R.id.tietBeaconPlacementSelectedBeaconLon;
            TextInputEditText tietBeaconPlacementSelectedBeaconLon =
                    (TextInputEditText) ViewBindings.findChildViewById(rootView,
                            R.id.tietBeaconPlacementSelectedBeaconLon);
            if (tietBeaconPlacementSelectedBeaconLon == null) {
                break missingId;
            }

            id = R.id.tilBeaconPlacementSelectedBeaconLat;
            TextInputLayout tilBeaconPlacementSelectedBeaconLat =
                    (TextInputLayout) ViewBindings.findChildViewById(rootView,
                            R.id.tilBeaconPlacementSelectedBeaconLat);
            if (tilBeaconPlacementSelectedBeaconLat == null) {
                break missingId;
            }

            id = R.id.tilBeaconPlacementSelectedBeaconLon;
            TextInputLayout tilBeaconPlacementSelectedBeaconLon =
                    (TextInputLayout) ViewBindings.findChildViewById(rootView,
                            R.id.tilBeaconPlacementSelectedBeaconLon);
            if (tilBeaconPlacementSelectedBeaconLon == null) {
                break missingId;
            }

            id = R.id.tvBeaconPlacementBeaconId;
            TextView tvBeaconPlacementBeaconId = (TextView) ViewBindings.findChildViewById(rootView,
                    R.id.tvBeaconPlacementBeaconId);
            if (tvBeaconPlacementBeaconId == null) {
                break missingId;
            }

            // This label and the scanning and levels labels below must exist too; any miss fails
            // the bind.
            id = R.id.tvBeaconPlacementBeaconIdLabel;
            TextView tvBeaconPlacementBeaconIdLabel = (TextView) ViewBindings.findChildViewById(rootView,
                    R.id.tvBeaconPlacementBeaconIdLabel);
            if (tvBeaconPlacementBeaconIdLabel == null) {
                break missingId;
            }

            id = R.id.tvBeaconPlacementScanningLabel;
            TextView tvBeaconPlacementScanningLabel = (TextView) ViewBindings.findChildViewById(rootView,
                    R.id.tvBeaconPlacementScanningLabel);
            if (tvBeaconPlacementScanningLabel == null) {
                break missingId;
            }

            id = R.id.tvBeaconPlacementSelectedBeaconNotPlaced;
            TextView tvBeaconPlacementSelectedBeaconNotPlaced = (TextView) ViewBindings.findChildViewById(
                    rootView, R.id.tvBeaconPlacementSelectedBeaconNotPlaced);
            if (tvBeaconPlacementSelectedBeaconNotPlaced == null) {
                break missingId;
            }

            id = R.id.tvLevelsLabel;
            TextView tvLevelsLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvLevelsLabel);
            if (tvLevelsLabel == null) {
                break missingId;
            }

            // Arguments are positional and neighbours such as the latitude and longitude edits
            // share a type, so a swap compiles silently and wires the wrong view to a field.
            return new FragmentBeaconPlacementBinding((CoordinatorLayout) rootView,
                    clBeaconPlacementBottomSheetRoot, contentRoot, clBeaconPlacementSelectedRoot,
                    cvBeaconPlacementScanningCard, etBeaconPlacementSelectedBeaconNote,
                    ivBeaconPlacementBottomSheetNotch, ivBeaconPlacementEdit, mvBeaconPlacementMap,
                    rvBeaconPlacementActions, spBeaconPlacementSelectedBeaconLevel,
                    tietBeaconPlacementSelectedBeaconLat, tietBeaconPlacementSelectedBeaconLon,
                    tilBeaconPlacementSelectedBeaconLat, tilBeaconPlacementSelectedBeaconLon,
                    tvBeaconPlacementBeaconId, tvBeaconPlacementSelectedBeaconNotPlaced);
        }
        // Reached only through a break; getResourceName turns the integer ID into a readable name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
