/*
 * Binds the status_message_view layout, a LinearLayout root that must contain tvStatusLabel and
 * tvStatusTitle TextViews; the binding exposes only the root.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class StatusMessageViewBinding implements ViewBinding {

    public final LinearLayout rootView;

    public static StatusMessageViewBinding bind(View rootView) {
        // The root is cast before any lookup. A wrong root type therefore throws
        // ClassCastException even when both text views are present, unlike the other bindings
        // here, which cast last.
        LinearLayout rootLayout = (LinearLayout) rootView;
        int id = R.id.tvStatusLabel;
        TextView tvStatusLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvStatusLabel != null) {
            // id moves to the title before its lookup, so a layout with the label but no title
            // names tvStatusTitle in the error.
            id = R.id.tvStatusTitle;
            TextView tvStatusTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvStatusTitle != null) {
                return new StatusMessageViewBinding(rootLayout);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static StatusMessageViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StatusMessageViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters; attaching is done by addView when requested.
        View rootView = inflater.inflate(R.layout.status_message_view, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override // bindings.HeadsetApi
    public final View getRoot() {
        return this.rootView;
    }

    public StatusMessageViewBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }
}
