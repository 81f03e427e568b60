/*
 * Binds the emergency screen layout into typed fields. These cover a disconnected overlay, a
 * synchronization panel, progress and status texts, content and Ptt frames, and a nested binding
 * for the preparation view. inflate passes the inflated root to bind, which checks each required
 * child by id in order. bind builds the nested binding from the child found at layoutPreparation
 * and throws naming the first missing id. Several children are required but not kept, and the root
 * is stored under two fields.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityEmergencyBinding implements ViewBinding {

    public final ConstraintLayout clDisconnectedOverlay;

    public final ImageView emergencyIcon;

    /**
     * The same object as root, because bind passes the root view for both this field and root.
     */
    public final FrameLayout contentRoot;


    public final FrameLayout frmContent;
    public final FrameLayout frmEmergencyBottomPtt;
    public final FrameLayout frmEmergencySidePtt;
    public final ProgressBar progressBar;
    public final TextView tvCancelSent;


    public final TextView tvText;

    public final FrameLayout root;

    public final TextView tvDisconnectedStopText;

    public final ConstraintLayout clSynchronization;

    /**
     * Built by LayoutPreparationBinding.bind from the view with the layoutPreparation id, not from
     * the root.
     */
    public final LayoutPreparationBinding layoutPreparation;

    /**
     * Held as a plain View, because bind applies no cast to it.
     */
    public final View emergencyBackground;

    public final TextView emergencyTitle;

    public final TextView emergencySubtitle;
    /**
     * The third argument, root2, becomes contentRoot, and bind passes the root here as well. No
     * argument is checked.
     */
    public ActivityEmergencyBinding(FrameLayout root,
            ConstraintLayout clDisconnectedOverlay, ImageView emergencyIcon,
            FrameLayout root2, FrameLayout frmContent,
            FrameLayout frmEmergencyBottomPtt, FrameLayout frmEmergencySidePtt,
            ProgressBar progressBar, TextView tvCancelSent,
            TextView tvDisconnectedStopText, TextView tvText,
            ConstraintLayout clSynchronization, LayoutPreparationBinding layoutPreparation,
            View emergencyBackground, TextView emergencyTitle, TextView emergencySubtitle) {
        this.root = root;
        this.clDisconnectedOverlay = clDisconnectedOverlay;
        this.emergencyIcon = emergencyIcon;
        this.contentRoot = root2;
        this.frmContent = frmContent;
        this.frmEmergencyBottomPtt = frmEmergencyBottomPtt;
        this.frmEmergencySidePtt = frmEmergencySidePtt;
        this.progressBar = progressBar;
        this.tvCancelSent = tvCancelSent;
        this.tvDisconnectedStopText = tvDisconnectedStopText;
        this.tvText = tvText;
        this.clSynchronization = clSynchronization;
        this.layoutPreparation = layoutPreparation;
        this.emergencyBackground = emergencyBackground;
        this.emergencyTitle = emergencyTitle;
        this.emergencySubtitle = emergencySubtitle;
    }

    @Override
    public final View getRoot() {
        // Returns the FrameLayout root, which is the same object as contentRoot.
        return root;
    }

    public static ActivityEmergencyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityEmergencyBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching. addView then needs a non-null parent whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.activity_emergency, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityEmergencyBinding bind(View rootView) {
        int id;
        // Any failed lookup breaks out here with id naming the missing view. Ids after it are not
        // checked.
        missingId: {
            id = R.id.clDisconnectedOverlay;
            ConstraintLayout clDisconnectedOverlay = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clDisconnectedOverlay == null) {
                break missingId;
            }

            id = R.id.emergency_icon;
            ImageView emergencyIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (emergencyIcon == null) {
                break missingId;
            }

            // The root is cast partway through the checks. A root that is not a FrameLayout throws
            // ClassCastException only after the overlay and icon are found, and before any later
            // missing id can be reported.
            FrameLayout root = (FrameLayout) rootView;

            id = R.id.frmContent;
            FrameLayout frmContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frmContent == null) {
                break missingId;
            }

            id = R.id.frmEmergencyBottomPtt;
            FrameLayout frmEmergencyBottomPtt = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frmEmergencyBottomPtt == null) {
                break missingId;
            }

            id = R.id.frmEmergencySidePtt;
            FrameLayout frmEmergencySidePtt = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frmEmergencySidePtt == null) {
                break missingId;
            }

            // Required but not stored. The same holds for linearLayout_emergency_content next and
            // tvDisconnectedText further down.
            id = R.id.ivDisconnected;
            AppCompatImageView ivDisconnected = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDisconnected == null) {
                break missingId;
            }

            id = R.id.linearLayout_emergency_content;
            ConstraintLayout linearLayoutEmergencyContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutEmergencyContent == null) {
                break missingId;
            }

            id = R.id.clSynchronization;
            ConstraintLayout clSynchronization = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clSynchronization == null) {
                break missingId;
            }

            id = R.id.layoutPreparation;
            // Fetched as an untyped View because it is handed to the nested binding rather than
            // stored directly.
            View layoutPreparation = ViewBindings.findChildViewById(rootView, id);
            if (layoutPreparation == null) {
                break missingId;
            }
            // Runs before the remaining checks, so any exception from the nested bind surfaces
            // ahead of a missing progressBar or a later id.
            LayoutPreparationBinding bindingLayoutPreparation = LayoutPreparationBinding.bind(layoutPreparation);

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tvCancelSent;
            TextView tvCancelSent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCancelSent == null) {
                break missingId;
            }

            id = R.id.tvDisconnectedStopText;
            TextView tvDisconnectedStopText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDisconnectedStopText == null) {
                break missingId;
            }

            // Checked for presence only. The binding exposes tvDisconnectedStopText but not this
            // view.
            id = R.id.tvDisconnectedText;
            TextView tvDisconnectedText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDisconnectedText == null) {
                break missingId;
            }

            id = R.id.tvText;
            TextView tvText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            id = R.id.emergency_background;
            // There is no cast, so any view type with this id is accepted.
            View emergencyBackground = ViewBindings.findChildViewById(rootView, id);
            if (emergencyBackground == null) {
                break missingId;
            }

            id = R.id.emergency_title;
            TextView emergencyTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emergencyTitle == null) {
                break missingId;
            }

            // The last required id. If only this view is missing, the message names
            // emergency_subtitle after every other lookup has succeeded.
            id = R.id.emergency_subtitle;
            TextView emergencySubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emergencySubtitle == null) {
                break missingId;
            }

            // root is passed twice, filling both root and contentRoot. The nested preparation
            // binding takes the place of its raw view.
            return new ActivityEmergencyBinding(root, clDisconnectedOverlay, emergencyIcon, root,
                    frmContent, frmEmergencyBottomPtt, frmEmergencySidePtt, progressBar, tvCancelSent,
                    tvDisconnectedStopText, tvText, clSynchronization, bindingLayoutPreparation,
                    emergencyBackground, emergencyTitle, emergencySubtitle);
        }
        // Reached only through a break, when id holds the missing view's id. For example, it holds
        // R.id.tvText if that lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
