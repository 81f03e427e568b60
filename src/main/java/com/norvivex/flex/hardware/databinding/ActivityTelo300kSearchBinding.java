/*
 * Binds the views of the search layout to typed final fields: the three binary-screen lines and
 * the call and cancel labels. inflate builds R.layout.activity_telo300k_search and passes the tree
 * to bind. bind checks nine children by ID in a fixed order and returns a binding only if every
 * one is found; otherwise it throws an exception naming the first missing ID. The note text is
 * required but not stored.
 */
package com.norvivex.flex.hardware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityTelo300kSearchBinding implements ViewBinding {
    public final TextView callText;
    public final TextView cancelText;
    public final LinearLayout firstLineLayout;
    public final TextView firstLineText;
    public final LinearLayout secondLineLayout;
    public final TextView secondLineText;
    public final RelativeLayout thirdLineLayout;
    public final RelativeLayout rootView;
    public final LinearLayout binaryScreenRootLayout;

    /**
     * Takes root, the four line layouts, then call, cancel and the two line texts. bind passes
     * them in exactly this order.
     */
    public ActivityTelo300kSearchBinding(
            RelativeLayout rootView,
            LinearLayout firstLineLayout,
            LinearLayout binaryScreenRootLayout,
            LinearLayout secondLineLayout,
            RelativeLayout thirdLineLayout,
            TextView callText,
            TextView cancelText,
            TextView firstLineText,
            TextView secondLineText) {
        this.rootView = rootView;
        this.firstLineLayout = firstLineLayout;
        this.binaryScreenRootLayout = binaryScreenRootLayout;
        this.secondLineLayout = secondLineLayout;
        this.thirdLineLayout = thirdLineLayout;
        this.callText = callText;
        this.cancelText = cancelText;
        this.firstLineText = firstLineText;
        this.secondLineText = secondLineText;
    }

    public static ActivityTelo300kSearchBinding bind(View rootView) {
        // Tracks the ID being looked up, so the message after the nested checks names the lookup
        // that failed.
        int id;
        LinearLayout firstLineLayout;
        id = R.id.linearLayout_binaryScreen_firstLine;
        // Each lookup runs only if every earlier one succeeded, so with the first line layout
        // absent, no other view is searched for.
        firstLineLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linearLayout_binaryScreen_firstLine);
        if (firstLineLayout != null) {
            LinearLayout binaryScreenRootLayout;
            id = R.id.linearLayout_binaryScreen_root;
            binaryScreenRootLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linearLayout_binaryScreen_root);
            if (binaryScreenRootLayout != null) {
                LinearLayout secondLineLayout;
                id = R.id.linearLayout_binaryScreen_secondLine;
                secondLineLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linearLayout_binaryScreen_secondLine);
                if (secondLineLayout != null) {
                    RelativeLayout thirdLineLayout;
                    id = R.id.linearLayout_binaryScreen_thirdLine;
                    // The third line is cast to RelativeLayout, so a different view type under
                    // this ID throws ClassCastException.
                    thirdLineLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.linearLayout_binaryScreen_thirdLine);
                    if (thirdLineLayout != null) {
                        TextView callText;
                        id = R.id.textView_binaryScreen_call;
                        callText = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView_binaryScreen_call);
                        if (callText != null) {
                            TextView cancelText;
                            id = R.id.textView_binaryScreen_cancel;
                            cancelText = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView_binaryScreen_cancel);
                            if (cancelText != null) {
                                TextView firstLineText;
                                id = R.id.textView_binaryScreen_firstLine;
                                firstLineText = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView_binaryScreen_firstLine);
                                if (firstLineText != null) {
                                    TextView secondLineText;
                                    id = R.id.textView_binaryScreen_secondLine;
                                    secondLineText = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView_binaryScreen_secondLine);
                                    if (secondLineText != null) {
                                        TextView noteTextView;
                                        id = R.id.textView_note;
                                        // The note view must be present, but it is not handed to
                                        // the constructor.
                                        noteTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView_note);
                                        if (noteTextView != null) {
                                            // The root must be a RelativeLayout, or this cast
                                            // throws ClassCastException.
                                            return new ActivityTelo300kSearchBinding((RelativeLayout) rootView,
                                                    firstLineLayout, binaryScreenRootLayout, secondLineLayout,
                                                    thirdLineLayout, callText, cancelText, firstLineText, secondLineText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if only the call label is absent, id is textView_binaryScreen_call and the
        // message ends in id/textView_binaryScreen_call.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ActivityTelo300kSearchBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    public static ActivityTelo300kSearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                        boolean attachToParent) {
        // Inflated without attaching so that a given parent still supplies layout params; the
        // optional add follows.
        View root = inflater.inflate(R.layout.activity_telo300k_search, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        // bind runs after attaching, so when a view is missing, the exception leaves the root
        // added to the parent.
        return bind(root);
    }

    @Override
    public View getRoot() {
        // Returns the top RelativeLayout of the inflated tree.
        return rootView;
    }
}
