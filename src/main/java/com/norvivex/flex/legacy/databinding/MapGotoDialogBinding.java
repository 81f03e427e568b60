/*
 * Inflates the map_goto_dialog layout and binds its Cancel and OK buttons and three EditText
 * fields. bind checks btnCancel, btnOk, etInput, etLatitude, etLongitude and tvDialogTitle in that
 * order. Each check sets id before the lookup, so a break leaves id on the view that failed, and
 * the code after the block turns that ID into a name for the thrown NullPointerException. The
 * binding is constructed only after all six lookups succeed.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

/**
 * Exposes the two buttons, the combined input field and the latitude/longitude fields. tvDialogTitle must exist but has no field.
 */
public final class MapGotoDialogBinding implements ViewBinding {
    @NonNull
    public final CardView root;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final EditText etInput;

    @NonNull
    public final EditText etLatitude;

    @NonNull
    public final EditText etLongitude;

    public MapGotoDialogBinding(@NonNull CardView root, @NonNull Button btnCancel,
            @NonNull Button btnOk, @NonNull EditText etInput, @NonNull EditText etLatitude,
            @NonNull EditText etLongitude) {
        this.root = root;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.etInput = etInput;
        this.etLatitude = etLatitude;
        this.etLongitude = etLongitude;
    }

    @NonNull
    public static MapGotoDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MapGotoDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching returns the CardView root, which is what bind
        // casts and what getRoot later returns.
        var view = inflater.inflate(R.layout.map_goto_dialog, parent, false);
        // A true flag with a null parent would reach addView on null. The one-argument overload
        // avoids this by passing false.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MapGotoDialogBinding bind(@NonNull View root) {
        // id tracks the child being checked, so the error names the missing one.
        int id;
        // Example trace: if etLatitude is missing, btnCancel, btnOk and etInput are found first,
        // id is then set to etLatitude, the lookup returns null and the break leaves that ID for
        // the message.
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

            id = R.id.etInput;
            var etInput = (EditText) ViewBindings.findChildViewById(root, R.id.etInput);
            if (etInput == null) {
                break missingId;
            }

            id = R.id.etLatitude;
            var etLatitude = (EditText) ViewBindings.findChildViewById(root, R.id.etLatitude);
            if (etLatitude == null) {
                break missingId;
            }

            id = R.id.etLongitude;
            var etLongitude = (EditText) ViewBindings.findChildViewById(root, R.id.etLongitude);
            if (etLongitude == null) {
                break missingId;
            }

            // Checked last, so a layout lacking the title fails only after the kept views
            // were found.
            id = R.id.tvDialogTitle;
            if (ViewBindings.findChildViewById(root, R.id.tvDialogTitle) == null) {
                break missingId;
            }

            // The root must be a CardView; another root type throws ClassCastException here rather
            // than the missing-ID error.
            return new MapGotoDialogBinding((CardView) root, btnCancel, btnOk, etInput, etLatitude,
                    etLongitude);
        }
        // getResourceName turns the integer ID into its full package:type/entry name, so the
        // message shows a readable ID instead of a number.
        var missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
