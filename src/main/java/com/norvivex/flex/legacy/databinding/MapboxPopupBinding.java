/*
 * Inflates the mapbox_popup layout, whose root is a Mapbox SDK BubbleLayout, and keeps only that
 * root. bind checks for popup_text and then popup_title without storing either, so code that fills
 * the popup must look them up again under root. If either is missing, binding fails with a
 * NullPointerException naming the first absent ID.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.mapbox.mapboxsdk.annotations.BubbleLayout;
import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class MapboxPopupBinding implements ViewBinding {
    @NonNull
    public final BubbleLayout root;

    public MapboxPopupBinding(@NonNull BubbleLayout root) {
        this.root = root;
    }

    @NonNull
    public static MapboxPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MapboxPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the BubbleLayout itself, which bind must receive as
        // root.
        var view = inflater.inflate(R.layout.mapbox_popup, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MapboxPopupBinding bind(@NonNull View root) {
        // id tracks the child being checked, so the error names the missing one.
        int id;
        // popup_text is checked before popup_title, so if both are absent only popup_text is
        // named.
        missingId: {
            id = R.id.popup_text;
            if (ViewBindings.findChildViewById(root, R.id.popup_text) == null) {
                break missingId;
            }

            id = R.id.popup_title;
            if (ViewBindings.findChildViewById(root, R.id.popup_title) == null) {
                break missingId;
            }

            // A root that is not a BubbleLayout throws ClassCastException here, after both checks
            // have passed.
            return new MapboxPopupBinding((BubbleLayout) root);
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
