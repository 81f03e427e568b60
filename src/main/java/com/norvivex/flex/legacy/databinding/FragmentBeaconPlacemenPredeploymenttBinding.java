/*
 * Binds the pre-deployment beacon placement layout. It holds a coordinator root with a map, an
 * action list, a bottom sheet with the selected beacon's fields, an importing card, previous and
 * next arrows, and name, apply and remove controls. inflate creates the view tree without
 * attaching, optionally adds it to the parent, and hands it to bind. bind looks up each required
 * descendant in a fixed order, keeps them in locals and passes them positionally to the
 * constructor; the first ID that resolves to null aborts with a NullPointerException naming it.
 * All fields are final, so the binding holds the views found at bind time.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class FragmentBeaconPlacemenPredeploymenttBinding implements ViewBinding {
    /**
     * Top CoordinatorLayout of the layout, returned by getRoot.
     */
    public final CoordinatorLayout rootView;

    /**
     * Filled from clBeaconPlacementBottomSheetRoot.
     */
    public final ConstraintLayout bottomSheetRoot;

    /**
     * Filled with the root view itself cast to CoordinatorLayout, so it refers to the same object
     * as rootView.
     */
    public final CoordinatorLayout contentRoot;

    /**
     * Filled from clBeaconPlacementSelectedRoot.
     */
    public final ConstraintLayout selectedRoot;

    /**
     * Filled from cvBeaconPlacementImportingCard.
     */
    public final CardView importingCard;

    /**
     * Filled from etBeaconPlacementSelectedBeaconNote.
     */
    public final EditText beaconNoteEdit;

    /**
     * Filled from ivBeaconPlacementBottomSheetNotch.
     */
    public final ImageView bottomSheetNotch;

    /**
     * nextButton and previousButton are ImageViews filled from ivBeaconPlacementNext and
     * ivBeaconPlacementPrevious.
     */
    public final ImageView nextButton;

    public final ImageView previousButton;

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
     * The edit fields come from the tiet IDs and the two layout fields from the matching til IDs;
     * latitude uses the Lat IDs and longitude the Lon IDs.
     */
    public final TextInputEditText latitudeEdit;

    public final TextInputEditText longitudeEdit;

    public final TextInputLayout latitudeLayout;

    public final TextInputLayout longitudeLayout;

    /**
     * Holds tvBeaconPlacementBeaconId, the value view, not tvBeaconPlacementBeaconIdLabel.
     */
    public final TextView beaconIdText;

    /**
     * Filled from tvBeaconPlacementSelectedBeaconNotPlaced.
     */
    public final TextView notPlacedText;

    /**
     * The name field and the apply and remove buttons share their field names with their resource
     * IDs.
     */
    public final EditText etBeaconPlacementName;

    public final Button btnBeaconPlacementApply;

    public final Button btnBeaconPlacementRemove;

    /**
     * Stores each argument as given with no checks; bind is the path that guarantees none is null.
     */
    public FragmentBeaconPlacemenPredeploymenttBinding(CoordinatorLayout rootView,
            ConstraintLayout bottomSheetRoot, CoordinatorLayout contentRoot,
            ConstraintLayout selectedRoot, CardView importingCard,
            EditText beaconNoteEdit, ImageView bottomSheetNotch,
            ImageView nextButton, ImageView previousButton,
            MapView map, RecyclerView actionsList,
            Spinner levelSpinner, TextInputEditText latitudeEdit,
            TextInputEditText longitudeEdit, TextInputLayout latitudeLayout,
            TextInputLayout longitudeLayout, TextView beaconIdText,
            TextView notPlacedText, EditText etBeaconPlacementName, Button btnBeaconPlacementApply, Button btnBeaconPlacementRemove) {
        this.rootView = rootView;
        this.bottomSheetRoot = bottomSheetRoot;
        this.contentRoot = contentRoot;
        this.selectedRoot = selectedRoot;
        this.importingCard = importingCard;
        this.beaconNoteEdit = beaconNoteEdit;
        this.bottomSheetNotch = bottomSheetNotch;
        this.nextButton = nextButton;
        this.previousButton = previousButton;
        this.map = map;
        this.actionsList = actionsList;
        this.levelSpinner = levelSpinner;
        this.latitudeEdit = latitudeEdit;
        this.longitudeEdit = longitudeEdit;
        this.latitudeLayout = latitudeLayout;
        this.longitudeLayout = longitudeLayout;
        this.beaconIdText = beaconIdText;
        this.notPlacedText = notPlacedText;
        this.etBeaconPlacementName = etBeaconPlacementName;
        this.btnBeaconPlacementApply = btnBeaconPlacementApply;
        this.btnBeaconPlacementRemove = btnBeaconPlacementRemove;
    }

    /**
     * Returns the same object as rootView, which in this class is also the object held by
     * contentRoot.
     */
    @Override
    public final View getRoot() {
        return rootView;
    }

    public static FragmentBeaconPlacemenPredeploymenttBinding inflate(
            LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentBeaconPlacemenPredeploymenttBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent so its layout params apply, but not attached; when
        // attachToParent is true the next step attaches it, and a null parent then throws.
        View root = inflater.inflate(R.layout.fragment_beacon_placemen_predeploymentt, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentBeaconPlacemenPredeploymenttBinding bind(View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by name.
        int id;
        // Each step sets id before its lookup so that a break leaves id on the failing view; for
        // example, if the map is found but the actions list is missing, id equals
        // R.id.rvBeaconPlacementActions when the message is built.
        missingId: {
            id = R.id.clBeaconPlacementBottomSheetRoot;
            ConstraintLayout clBeaconPlacementBottomSheetRoot = (ConstraintLayout) ViewBindings.findChildViewById(
                    rootView, R.id.clBeaconPlacementBottomSheetRoot);
            if (clBeaconPlacementBottomSheetRoot == null) {
                break missingId;
            }

            // The content-root ConstraintLayout must exist for bind to succeed.
            id = R.id.clBeaconPlacementContentRoot;
            ConstraintLayout clBeaconPlacementContentRoot = (ConstraintLayout) ViewBindings.findChildViewById(
                    rootView, R.id.clBeaconPlacementContentRoot);
            if (clBeaconPlacementContentRoot == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the root is not a CoordinatorLayout, and it
            // runs only after the two lookups above have succeeded.
            CoordinatorLayout contentRoot = (CoordinatorLayout) rootView;

            id = R.id.clBeaconPlacementSelectedRoot;
            ConstraintLayout clBeaconPlacementSelectedRoot = (ConstraintLayout) ViewBindings.findChildViewById(
                    rootView, R.id.clBeaconPlacementSelectedRoot);
            if (clBeaconPlacementSelectedRoot == null) {
                break missingId;
            }

            id = R.id.cvBeaconPlacementImportingCard;
            CardView cvBeaconPlacementImportingCard = (CardView) ViewBindings.findChildViewById(rootView,
                    R.id.cvBeaconPlacementImportingCard);
            if (cvBeaconPlacementImportingCard == null) {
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

            // Next and previous are separate lookups, and either one can stop the bind on its own.
            id = R.id.ivBeaconPlacementNext;
            ImageView ivBeaconPlacementNext = (ImageView) ViewBindings.findChildViewById(rootView,
                    R.id.ivBeaconPlacementNext);
            if (ivBeaconPlacementNext == null) {
                break missingId;
            }

            id = R.id.ivBeaconPlacementPrevious;
            ImageView ivBeaconPlacementPrevious = (ImageView) ViewBindings.findChildViewById(rootView,
                    R.id.ivBeaconPlacementPrevious);
            if (ivBeaconPlacementPrevious == null) {
                break missingId;
            }

            // A view of another type carrying this ID raises ClassCastException here instead of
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

            // Each edit view and the layout around it are looked up under distinct IDs, so both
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

            // This label and the importing and levels labels below must exist too; a missing one
            // fails the bind like any other view.
            id = R.id.tvBeaconPlacementBeaconIdLabel;
            TextView tvBeaconPlacementBeaconIdLabel = (TextView) ViewBindings.findChildViewById(rootView,
                    R.id.tvBeaconPlacementBeaconIdLabel);
            if (tvBeaconPlacementBeaconIdLabel == null) {
                break missingId;
            }

            id = R.id.tvBeaconPlacementImportingLabel;
            TextView tvBeaconPlacementImportingLabel = (TextView) ViewBindings.findChildViewById(rootView,
                    R.id.tvBeaconPlacementImportingLabel);
            if (tvBeaconPlacementImportingLabel == null) {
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

            // From here on the lookup reads id rather than the constant, so each assignment must
            // stay directly before its lookup; moving it would search for the previous view's ID.
            id = R.id.etBeaconPlacementName;
            EditText etBeaconPlacementName = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etBeaconPlacementName == null) {
                break missingId;
            }

            id = R.id.btnBeaconPlacementApply;
            Button btnBeaconPlacementApply = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnBeaconPlacementApply == null) {
                break missingId;
            }

            id = R.id.btnBeaconPlacementRemove;
            Button btnBeaconPlacementRemove = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnBeaconPlacementRemove == null) {
                break missingId;
            }

            // Arguments are positional and several neighbours share a type, such as the next and
            // previous ImageViews or the latitude and longitude edits. A swap therefore compiles
            // silently and wires the wrong view to a field.
            return new FragmentBeaconPlacemenPredeploymenttBinding((CoordinatorLayout) rootView,
                    clBeaconPlacementBottomSheetRoot, contentRoot, clBeaconPlacementSelectedRoot,
                    cvBeaconPlacementImportingCard, etBeaconPlacementSelectedBeaconNote,
                    ivBeaconPlacementBottomSheetNotch, ivBeaconPlacementNext,
                    ivBeaconPlacementPrevious, mvBeaconPlacementMap, rvBeaconPlacementActions,
                    spBeaconPlacementSelectedBeaconLevel, tietBeaconPlacementSelectedBeaconLat,
                    tietBeaconPlacementSelectedBeaconLon, tilBeaconPlacementSelectedBeaconLat,
                    tilBeaconPlacementSelectedBeaconLon, tvBeaconPlacementBeaconId,
                    tvBeaconPlacementSelectedBeaconNotPlaced, etBeaconPlacementName, btnBeaconPlacementApply,
                    btnBeaconPlacementRemove);
        }
        // Reached only through a break; getResourceName turns the integer ID into a readable name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
