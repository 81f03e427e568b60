/*
 * Inflates the map_position_info_dialog layout and wraps it in a binding that holds its close
 * button and recycler as typed fields. Both inflate overloads inflate the view, optionally add it
 * to a parent, and then hand it to bind. bind searches the view for each required child in turn,
 * and the first one not found ends the search with a NullPointerException naming its resource ID.
 * bind returns a binding only after every required child was found.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class GarviRaDialogBinding implements ViewBinding {
    @NonNull
    public final CardView root;

    @NonNull
    public final Button btnClose;

    @NonNull
    public final RecyclerView mapInfoRecycler;

    public GarviRaDialogBinding(@NonNull CardView root, @NonNull Button btnClose,
            @NonNull RecyclerView mapInfoRecycler) {
        this.root = root;
        this.btnClose = btnClose;
        this.mapInfoRecycler = mapInfoRecycler;
    }

    @NonNull
    public static GarviRaDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GarviRaDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the layout's root take its layout params
        // from parent, while the inflated view itself comes back instead of the parent. Attaching
        // is then done by hand below.
        var view = inflater.inflate(R.layout.map_position_info_dialog, parent, false);
        // Passing true needs a non-null parent. The one-argument overload passes null with false,
        // so it never reaches addView.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static GarviRaDialogBinding bind(@NonNull View root) {
        // id tracks the child being checked, so the error names the missing one.
        int id;
        missingId: {
            id = R.id.btnClose;
            var btnClose = (Button) ViewBindings.findChildViewById(root, R.id.btnClose);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.mapInfoRecycler;
            var mapInfoRecycler = (RecyclerView) ViewBindings.findChildViewById(root, R.id.mapInfoRecycler);
            if (mapInfoRecycler == null) {
                break missingId;
            }

            // The title is required even though no field keeps it, so a layout without
            // tvDialogTitle is rejected here.
            id = R.id.tvDialogTitle;
            if (ViewBindings.findChildViewById(root, R.id.tvDialogTitle) == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a CardView; any other root type throws
            // ClassCastException instead of the missing-ID error.
            return new GarviRaDialogBinding((CardView) root, btnClose, mapInfoRecycler);
        }
        var missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
