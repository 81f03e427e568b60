/*
 * Checks that the fragment_new_version layout contains its later and update buttons and its three
 * text views, then exposes only the LinearLayout root. bind performs the lookups in order and
 * throws naming the first missing id. inflate creates the layout and routes it through bind, so a
 * layout lacking any of those views fails at inflation time.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentNewVersionBinding implements ViewBinding {

    public final LinearLayout root;

    public FragmentNewVersionBinding(LinearLayout root) {
        this.root = root;
    }

    /**
     * Five lookups gate success, and the binding keeps only root. If btnLater and btnUpdate exist
     * but tvUpdateAlert does not, id is left at R.id.tvUpdateAlert, tvUpdateTitle and twFromTo are
     * never searched, and the exception names tvUpdateAlert.
     */
    public static FragmentNewVersionBinding bind(View view) {
        int id;
        id = R.id.btnLater;
        Button laterButton = (Button) ViewBindings.findChildViewById(view, id);
        if (laterButton != null) {
            id = R.id.btnUpdate;
            Button updateButton = (Button) ViewBindings.findChildViewById(view, id);
            if (updateButton != null) {
                id = R.id.tvUpdateAlert;
                TextView updateAlertText = (TextView) ViewBindings.findChildViewById(view, id);
                if (updateAlertText != null) {
                    id = R.id.tvUpdateTitle;
                    TextView updateTitleText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (updateTitleText != null) {
                        id = R.id.twFromTo;
                        TextView fromToText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (fromToText != null) {
                            return new FragmentNewVersionBinding((LinearLayout) view);
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentNewVersionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentNewVersionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_new_version, parent, false);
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
