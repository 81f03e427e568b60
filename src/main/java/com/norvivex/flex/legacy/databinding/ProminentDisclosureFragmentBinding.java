/*
 * Binds the prominent_disclosure_fragment layout, whose root is a FrameLayout. bind requires six
 * children, checked in this order: accept, cancel and next buttons, an icon ImageView, then
 * summary and title TextViews. The binding keeps only the accept and cancel buttons and the
 * summary. A layout missing any of the six fails to bind, even though three of them are not
 * exposed.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ProminentDisclosureFragmentBinding implements ViewBinding {

    public final FrameLayout rootView;
    public final Button acceptButton;
    public final Button cancelButton;
    public final TextView summary;

    public static ProminentDisclosureFragmentBinding bind(View rootView) {
        // Each nested branch overwrites id just before its lookup, so the thrown message names the
        // first absent view. With accept and cancel present but next missing, id ends as
        // button_prominentDisclosure_next.
        int id = R.id.button_prominentDisclosure_accept;
        Button buttonProminentDisclosureAccept = (Button) ViewBindings.findChildViewById(rootView, id);
        if (buttonProminentDisclosureAccept != null) {
            id = R.id.button_prominentDisclosure_cancel;
            Button buttonProminentDisclosureCancel = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buttonProminentDisclosureCancel != null) {
                id = R.id.button_prominentDisclosure_next;
                Button buttonProminentDisclosureNext = (Button) ViewBindings.findChildViewById(rootView, id);
                if (buttonProminentDisclosureNext != null) {
                    id = R.id.imageView_prominentDisclosure_icon;
                    ImageView imageViewProminentDisclosureIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (imageViewProminentDisclosureIcon != null) {
                        id = R.id.textView_prominentDisclosure_summary;
                        TextView textViewProminentDisclosureSummary = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (textViewProminentDisclosureSummary != null) {
                            id = R.id.textView_prominentDisclosure_title;
                            TextView textViewProminentDisclosureTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (textViewProminentDisclosureTitle != null) {
                                // All six lookups have passed here. The FrameLayout cast can still
                                // throw ClassCastException if the layout root is of another type.
                                return new ProminentDisclosureFragmentBinding((FrameLayout) rootView, buttonProminentDisclosureAccept, buttonProminentDisclosureCancel, textViewProminentDisclosureSummary);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ProminentDisclosureFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProminentDisclosureFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is honoured by the addView below rather than by the inflater, so the view
        // is attached before bind runs. If bind then throws, the view stays in the parent.
        View rootView = inflater.inflate(R.layout.prominent_disclosure_fragment, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override // bindings.HeadsetApi
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * The parameter names differ from the field names: the accept, cancel and summary views are
     * stored in acceptButton, cancelButton and summary.
     */
    public ProminentDisclosureFragmentBinding(FrameLayout rootView, Button buttonProminentDisclosureAccept, Button buttonProminentDisclosureCancel, TextView textViewProminentDisclosureSummary) {
        this.rootView = rootView;
        this.acceptButton = buttonProminentDisclosureAccept;
        this.cancelButton = buttonProminentDisclosureCancel;
        this.summary = textViewProminentDisclosureSummary;
    }
}
