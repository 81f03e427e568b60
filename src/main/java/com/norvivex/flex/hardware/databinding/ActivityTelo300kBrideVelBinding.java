/*
 * Binds the views of the individual-call layout to typed fields, so callers can reach the
 * binary-screen lines and the accept, cancel and reject labels without doing their own lookups.
 * inflate builds the view tree from R.layout.activity_telo300k_individual_call and hands it to
 * bind. bind looks up each required child by ID and either returns a filled binding or throws an
 * exception that names the first missing view. The fields are final and set once in the
 * constructor, and getRoot returns the RelativeLayout at the top of the tree.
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

public final class ActivityTelo300kBrideVelBinding implements ViewBinding {
    public final LinearLayout binaryScreenRootLayout;
    public final TextView acceptText;
    public final TextView cancelText;
    public final LinearLayout firstLineLayout;
    public final TextView firstLineText;
    public final TextView rejectText;
    public final LinearLayout secondLineLayout;
    public final TextView secondLineText;
    public final RelativeLayout thirdLineLayout;
    public final RelativeLayout rootView;

    /**
     * Parameter order differs from field order: root, the four line layouts, then the five text
     * views. bind passes them in this order, so any other caller must too.
     */
    public ActivityTelo300kBrideVelBinding(
            RelativeLayout rootView,
            LinearLayout firstLineLayout,
            LinearLayout binaryScreenRootLayout,
            LinearLayout secondLineLayout,
            RelativeLayout thirdLineLayout,
            TextView acceptText,
            TextView cancelText,
            TextView firstLineText,
            TextView rejectText,
            TextView secondLineText) {
        this.rootView = rootView;
        this.firstLineLayout = firstLineLayout;
        this.binaryScreenRootLayout = binaryScreenRootLayout;
        this.secondLineLayout = secondLineLayout;
        this.thirdLineLayout = thirdLineLayout;
        this.acceptText = acceptText;
        this.cancelText = cancelText;
        this.firstLineText = firstLineText;
        this.rejectText = rejectText;
        this.secondLineText = secondLineText;
    }

    public static ActivityTelo300kBrideVelBinding bind(View rootView) {
        // Holds the ID of the most recent lookup, so when a check fails, the error after the
        // nested ifs names that view's ID and not an earlier one.
        int id;
        LinearLayout firstLineLayout;
        id = R.id.linearLayout_binaryScreen_firstLine;
        // Lookups run in a fixed order and stop at the first null. For example, if the first line
        // layout is present but the root layout is absent, id is left at
        // linearLayout_binaryScreen_root.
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
                    // The third line is cast to RelativeLayout, so a view of another type here
                    // throws ClassCastException instead of the missing-view error.
                    thirdLineLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.linearLayout_binaryScreen_thirdLine);
                    if (thirdLineLayout != null) {
                        TextView acceptText;
                        id = R.id.textView_binaryScreen_accept;
                        acceptText = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView_binaryScreen_accept);
                        if (acceptText != null) {
                            TextView cancelText;
                            id = R.id.textView_binaryScreen_cancel;
                            cancelText = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView_binaryScreen_cancel);
                            if (cancelText != null) {
                                TextView firstLineText;
                                id = R.id.textView_binaryScreen_firstLine;
                                firstLineText = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView_binaryScreen_firstLine);
                                if (firstLineText != null) {
                                    TextView rejectText;
                                    id = R.id.textView_binaryScreen_reject;
                                    rejectText = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView_binaryScreen_reject);
                                    if (rejectText != null) {
                                        TextView secondLineText;
                                        id = R.id.textView_binaryScreen_secondLine;
                                        secondLineText = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView_binaryScreen_secondLine);
                                        if (secondLineText != null) {
                                            TextView noteTextView;
                                            id = R.id.textView_note;
                                            // The note view must exist for bind to succeed, but it
                                            // is not kept in any field of the binding.
                                            noteTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView_note);
                                            if (noteTextView != null) {
                                                // Reached only when all ten lookups found a view.
                                                // The root itself is cast to RelativeLayout, which
                                                // throws ClassCastException if the layout's top view
                                                // is another type.
                                                return new ActivityTelo300kBrideVelBinding((RelativeLayout) rootView,
                                                        firstLineLayout,
                                                        binaryScreenRootLayout, secondLineLayout, thirdLineLayout,
                                                        acceptText,
                                                        cancelText,
                                                        firstLineText,
                                                        rejectText,
                                                        secondLineText);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:id/entry form, so a missing accept label is
        // reported with a name ending in id/textView_binaryScreen_accept.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ActivityTelo300kBrideVelBinding inflate(LayoutInflater inflater) {
        // With no parent there are no layout params from a container, and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static ActivityTelo300kBrideVelBinding inflate(LayoutInflater inflater,
                                                                ViewGroup parent,
                                                                boolean attachToParent) {
        // Inflating with attachToParent false still lets the parent supply layout params, while
        // attaching stays under the caller's control below. Passing attachToParent true with a
        // null parent fails with a NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_telo300k_individual_call,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a view is missing, the exception is thrown with the
        // root already added to the parent.
        return bind(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
