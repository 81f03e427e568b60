/*
 * Wraps the fragment_issue_details layout, whose top view is a NestedScrollView, and keeps only
 * that root. bind still requires six child views to exist, throwing on the first absent one. The
 * binding gives no field for any child, so reaching one goes through getRoot(). Both inflate
 * overloads inflate the layout and then call bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentIssueDetailsBinding implements ViewBinding {
    /**
     * The only field; it is both the scroll view and the value returned by getRoot.
     */
    @NonNull
    public final NestedScrollView rootView;

    public FragmentIssueDetailsBinding(@NonNull NestedScrollView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIssueDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies LayoutParams while attach stays false; attaching happens through addView, so
     * attachToParent true needs a non-null parent.
     */
    @NonNull
    public static FragmentIssueDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_issue_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The six lookups serve only as a presence check, in this order. If attachments and tableData
     * were both missing, the message would name attachments.
     */
    @NonNull
    public static FragmentIssueDetailsBinding bind(@NonNull View rootView) {
        // Each required lookup sets id first so the failure message can name the missing view.
        int id;
        missingId: {
            id = R.id.attachments;
            LinearLayout attachments = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (attachments == null) {
                break missingId;
            }

            id = R.id.attachmentsTitle;
            TextView attachmentsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (attachmentsTitle == null) {
                break missingId;
            }

            id = R.id.journal;
            LinearLayout journal = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (journal == null) {
                break missingId;
            }

            id = R.id.journalTitle;
            TextView journalTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (journalTitle == null) {
                break missingId;
            }

            // R.id.root names a LinearLayout inside the scroll view. It is a different view from
            // the rootView parameter, which is the scroll view itself.
            id = R.id.root;
            LinearLayout root = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (root == null) {
                break missingId;
            }

            id = R.id.tableData;
            LinearLayout tableData = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (tableData == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's top view is not a NestedScrollView.
            return new FragmentIssueDetailsBinding((NestedScrollView) rootView);
        }
        // Only reached by a break, when id holds the id whose lookup returned null;
        // getResourceName formats it as package:id/name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
