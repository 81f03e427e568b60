/*
 * Inflates the map_night_mode_dialog layout and binds its Cancel and OK buttons and three radio
 * buttons for blue, green and red night-mode colours. The inflate overloads create the view,
 * optionally attach it to a parent and pass it to bind. bind requires seven views, including the
 * rgNightModeColor group and tvDialogTitle, which get no fields. The first one missing stops
 * binding with a NullPointerException carrying its resource name.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class MapNightModeDialogBinding implements ViewBinding {
    @NonNull
    public final CardView root;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnOk;

    /**
     * Bound from the rbNightModeBlue ID. The three colour fields drop the rb prefix of their IDs,
     * so searching the code by ID will not find these field names.
     */
    @NonNull
    public final RadioButton nightModeBlue;

    @NonNull
    public final RadioButton nightModeGreen;

    @NonNull
    public final RadioButton nightModeRed;

    public MapNightModeDialogBinding(@NonNull CardView root, @NonNull Button btnCancel,
            @NonNull Button btnOk, @NonNull RadioButton nightModeBlue,
            @NonNull RadioButton nightModeGreen, @NonNull RadioButton nightModeRed) {
        this.root = root;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.nightModeBlue = nightModeBlue;
        this.nightModeGreen = nightModeGreen;
        this.nightModeRed = nightModeRed;
    }

    @NonNull
    public static MapNightModeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MapNightModeDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attach set to false the CardView root comes back instead of parent, and it is
        // attached afterwards only when asked.
        var view = inflater.inflate(R.layout.map_night_mode_dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MapNightModeDialogBinding bind(@NonNull View root) {
        // id tracks the child being checked, so the error names the missing one.
        int id;
        // Example trace: if rbNightModeGreen is missing, the first three lookups succeed, id
        // becomes rbNightModeGreen, the lookup returns null and the message ends with that ID's
        // resource name.
        missingId: {
            id = R.id.btnCancel;
            var btnCancel = (Button) ViewBindings.findChildViewById(root, R.id.btnCancel);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnOk;
            var btnOk = (Button) ViewBindings.findChildViewById(root, R.id.btnOk);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.rbNightModeBlue;
            var nightModeBlue = (RadioButton) ViewBindings.findChildViewById(root, R.id.rbNightModeBlue);
            if (nightModeBlue == null) {
                break missingId;
            }

            id = R.id.rbNightModeGreen;
            var nightModeGreen = (RadioButton) ViewBindings.findChildViewById(root, R.id.rbNightModeGreen);
            if (nightModeGreen == null) {
                break missingId;
            }

            id = R.id.rbNightModeRed;
            var nightModeRed = (RadioButton) ViewBindings.findChildViewById(root, R.id.rbNightModeRed);
            if (nightModeRed == null) {
                break missingId;
            }

            // The radio group must be present, but the binding exposes only its three buttons, not
            // the group itself.
            id = R.id.rgNightModeColor;
            if (ViewBindings.findChildViewById(root, R.id.rgNightModeColor) == null) {
                break missingId;
            }

            id = R.id.tvDialogTitle;
            if (ViewBindings.findChildViewById(root, R.id.tvDialogTitle) == null) {
                break missingId;
            }

            // The cast needs a CardView root and is reached only after all seven checks pass.
            return new MapNightModeDialogBinding((CardView) root, btnCancel, btnOk, nightModeBlue,
                    nightModeGreen, nightModeRed);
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
