/*
 * Binds the views of the main layout to typed final fields: the three binary-screen lines, the
 * battery icons and the level text. inflate builds R.layout.activity_telo300k_main and passes the
 * tree to bind. bind looks up twelve children by ID in a fixed order and either returns a binding
 * or throws an exception that names the first missing one. Ten of those views are kept in fields;
 * the battery level layout and the note text are only checked for presence. getRoot returns the
 * RelativeLayout at the top.
 */
package com.norvivex.flex.hardware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBindings;

/**
 * When the binding is built through bind, no field is null, since bind throws before constructing
 * if any lookup fails.
 */
public final class ActivityTelo300kMainBinding implements ViewBinding {
    public final ImageView batteryLevelIcon;
    public final TextView batteryLevelText;
    public final LinearLayout binaryScreenRootLayout;
    public final ImageView chargingIcon;
    public final LinearLayout firstLineLayout;
    public final TextView firstLineText;
    public final LinearLayout secondLineLayout;
    public final TextView secondLineText;
    public final RelativeLayout thirdLineLayout;
    public final TextView thirdLineText;
    public final RelativeLayout rootView;

    /**
     * Argument order is root, the two icons, the four layouts, then the four text views, which
     * differs from field order. bind passes them in this order.
     */
    public ActivityTelo300kMainBinding(
            RelativeLayout rootView,
            ImageView chargingIcon,
            ImageView batteryLevelIcon,
            LinearLayout firstLineLayout,
            LinearLayout binaryScreenRootLayout,
            LinearLayout secondLineLayout,
            RelativeLayout thirdLineLayout,
            TextView batteryLevelText,
            TextView firstLineText,
            TextView secondLineText,
            TextView thirdLineText) {
        this.rootView = rootView;
        this.chargingIcon = chargingIcon;
        this.batteryLevelIcon = batteryLevelIcon;
        this.firstLineLayout = firstLineLayout;
        this.binaryScreenRootLayout = binaryScreenRootLayout;
        this.secondLineLayout = secondLineLayout;
        this.thirdLineLayout = thirdLineLayout;
        this.batteryLevelText = batteryLevelText;
        this.firstLineText = firstLineText;
        this.secondLineText = secondLineText;
        this.thirdLineText = thirdLineText;
    }

    public static ActivityTelo300kMainBinding bind(View rootView) {
        // Updated before every lookup, so the failure path reports the ID of the view whose lookup
        // just returned null.
        int id;
        ImageView chargingIcon;
        id = R.id.imageView_battery_charging;
        // A null here skips every later lookup, so id stays at imageView_battery_charging and the
        // thrown message names it.
        chargingIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView_battery_charging);
        if (chargingIcon != null) {
            ImageView batteryLevelIcon;
            id = R.id.imageView_battery_level;
            batteryLevelIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageView_battery_level);
            if (batteryLevelIcon != null) {
                LinearLayout batteryLevelLayout;
                id = R.id.linearLayout_battery_level;
                // The battery level layout must be present for bind to succeed, yet it is not
                // passed to the constructor or stored.
                batteryLevelLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linearLayout_battery_level);
                if (batteryLevelLayout != null) {
                    LinearLayout firstLineLayout;
                    id = R.id.linearLayout_binaryScreen_firstLine;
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
                                // This child is cast to RelativeLayout, so any other view type
                                // with this ID throws ClassCastException instead of the
                                // missing-view error.
                                thirdLineLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.linearLayout_binaryScreen_thirdLine);
                                if (thirdLineLayout != null) {
                                    TextView batteryLevelText;
                                    id = R.id.textView_battery_level;
                                    batteryLevelText = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView_battery_level);
                                    if (batteryLevelText != null) {
                                        TextView firstLineText;
                                        id = R.id.textView_binaryScreen_firstLine;
                                        firstLineText = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView_binaryScreen_firstLine);
                                        if (firstLineText != null) {
                                            TextView secondLineText;
                                            id = R.id.textView_binaryScreen_secondLine;
                                            secondLineText = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView_binaryScreen_secondLine);
                                            if (secondLineText != null) {
                                                TextView thirdLineText;
                                                id = R.id.textView_binaryScreen_thirdLine;
                                                thirdLineText = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView_binaryScreen_thirdLine);
                                                if (thirdLineText != null) {
                                                    TextView noteTextView;
                                                    id = R.id.textView_note;
                                                    // Like the battery level layout, the note view is
                                                    // checked but not kept once bind returns.
                                                    noteTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView_note);
                                                    if (noteTextView != null) {
                                                        // Reached only after all twelve lookups succeed. The
                                                        // root is cast to RelativeLayout, which throws
                                                        // ClassCastException when the top view is of another
                                                        // type.
                                                        return new ActivityTelo300kMainBinding((RelativeLayout) rootView,
                                                                chargingIcon,
                                                                batteryLevelIcon, firstLineLayout, binaryScreenRootLayout,
                                                                secondLineLayout, thirdLineLayout, batteryLevelText,
                                                                firstLineText,
                                                                secondLineText, thirdLineText);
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
            }
        }
        // Resolves the numeric ID to its package:id/entry name. For example, when only the level
        // text is absent, the name ends in id/textView_battery_level.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ActivityTelo300kMainBinding inflate(LayoutInflater inflater) {
        // Single-argument form with no parent container and no attach.
        return inflate(inflater, null, false);
    }

    public static ActivityTelo300kMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                      boolean attachToParent) {
        // Inflated detached so that a given parent can still set layout params; attaching is done
        // separately below.
        View root = inflater.inflate(R.layout.activity_telo300k_main, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        // The view is already attached at this point, so a failed bind leaves it in the parent.
        return bind(root);
    }

    @Override
    public View getRoot() {
        // Returns the top RelativeLayout passed to the constructor, as ViewBinding requires.
        return rootView;
    }
}
