/*
 * Binds the sort_type_select_dialog layout, a CardView root holding cancel and OK buttons, five
 * RadioButtons, their RadioGroup and a title TextView. All nine are required and checked in a
 * fixed order. The binding keeps only the two buttons and the group, so individual radio buttons
 * are reachable only through the group or the root.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class SortTypeSelectDialogBinding implements ViewBinding {

    public final CardView rootView;
    public final Button cancelButton;
    public final Button okButton;
    public final RadioGroup sortTypeGroup;

    public static SortTypeSelectDialogBinding bind(View rootView) {
        // The buttons are checked before the radio buttons, and the radio buttons before their
        // group. A layout lacking both btnOk and rgSortType therefore reports btnOk.
        int id = R.id.btnCancel;
        Button btnCancel = (Button) ViewBindings.findChildViewById(rootView, id);
        if (btnCancel != null) {
            id = R.id.btnOk;
            Button btnOk = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnOk != null) {
                // The five radio buttons are only confirmed to exist, in the order AzAsc, AzDesc,
                // Default, IdAsc, IdDesc. None of them is stored, so the current choice has to be
                // read through sortTypeGroup.
                id = R.id.rbSortTypeAzAsc;
                RadioButton rbSortTypeAzAsc = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                if (rbSortTypeAzAsc != null) {
                    id = R.id.rbSortTypeAzDesc;
                    RadioButton rbSortTypeAzDesc = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                    if (rbSortTypeAzDesc != null) {
                        id = R.id.rbSortTypeDefault;
                        RadioButton rbSortTypeDefault = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                        if (rbSortTypeDefault != null) {
                            id = R.id.rbSortTypeIdAsc;
                            RadioButton rbSortTypeIdAsc = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                            if (rbSortTypeIdAsc != null) {
                                id = R.id.rbSortTypeIdDesc;
                                RadioButton rbSortTypeIdDesc = (RadioButton) ViewBindings.findChildViewById(rootView, id);
                                if (rbSortTypeIdDesc != null) {
                                    id = R.id.rgSortType;
                                    // This is the one container kept from the group of radio
                                    // checks; it becomes the sortTypeGroup field.
                                    RadioGroup rgSortType = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
                                    if (rgSortType != null) {
                                        id = R.id.tvDialogTitle;
                                        TextView tvDialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (tvDialogTitle != null) {
                                            // Reached only when all nine lookups succeed. The root
                                            // must be a CardView or the cast throws.
                                            return new SortTypeSelectDialogBinding((CardView) rootView, btnCancel, btnOk, rgSortType);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SortTypeSelectDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SortTypeSelectDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters, but the inflater does not attach. addView does so
        // below, before bind runs, so a failed bind leaves the view attached.
        View rootView = inflater.inflate(R.layout.sort_type_select_dialog, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override // bindings.HeadsetApi
    public final View getRoot() {
        return this.rootView;
    }

    public SortTypeSelectDialogBinding(CardView rootView, Button btnCancel, Button btnOk, RadioGroup rgSortType) {
        this.rootView = rootView;
        this.cancelButton = btnCancel;
        this.okButton = btnOk;
        this.sortTypeGroup = rgSortType;
    }
}
