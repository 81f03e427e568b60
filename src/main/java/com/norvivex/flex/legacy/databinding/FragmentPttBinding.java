/*
 * Binds the fragment_ptt layout, requiring ten child views: the btn_ptt text view, the encryption
 * toggle frame, a guideline, three image views, three text views and the v_panel view. bind checks
 * them in order and throws naming the first absent id. The binding keeps only the ConstraintLayout
 * root and the panel view. inflate produces the layout and sends it through bind, and getRoot
 * returns the root.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentPttBinding implements ViewBinding {

    public final ConstraintLayout root;

    /**
     * Held as plain View, so the layout may use any view class for v_panel.
     */
    public final View panelView;

    public FragmentPttBinding(ConstraintLayout root, View panelView) {
        this.root = root;
        this.panelView = panelView;
    }

    /**
     * Nine lookups only confirm presence, and the v_panel lookup supplies the only stored child.
     * id is updated before each lookup so the throw names the first missing view. For example,
     * when btn_ptt and btn_toggle_encryption exist but the guideline does not, the exception names
     * R.id.guideline_split_h.
     */
    public static FragmentPttBinding bind(View view) {
        int id;
        id = R.id.btn_ptt;
        TextView pttButton = (TextView) ViewBindings.findChildViewById(view, id);
        if (pttButton != null) {
            id = R.id.btn_toggle_encryption;
            FrameLayout toggleEncryptionButton = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (toggleEncryptionButton != null) {
                id = R.id.guideline_split_h;
                Guideline splitGuideline = (Guideline) ViewBindings.findChildViewById(view, id);
                if (splitGuideline != null) {
                    id = R.id.image_btn_ptt;
                    ImageView imageBtnPtt = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (imageBtnPtt != null) {
                        id = R.id.iv_encryption_status;
                        ImageView encryptionStatusIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (encryptionStatusIcon != null) {
                            id = R.id.iv_toggle_icon;
                            ImageView toggleIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (toggleIcon != null) {
                                // The root cast sits between lookups. A root that is not a
                                // ConstraintLayout throws ClassCastException here, after the first
                                // six views have been found and before the timer and talking texts
                                // are checked.
                                ConstraintLayout pttLayout = (ConstraintLayout) view;
                                id = R.id.tv_active_timer;
                                TextView activeTimerText = (TextView) ViewBindings.findChildViewById(view, id);
                                if (activeTimerText != null) {
                                    id = R.id.tv_talking_channel;
                                    TextView talkingChannelText = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (talkingChannelText != null) {
                                        id = R.id.tv_talking_user;
                                        TextView talkingUserText = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (talkingUserText != null) {
                                            id = R.id.v_panel;
                                            View panelView = ViewBindings.findChildViewById(view, id);
                                            if (panelView != null) {
                                                return new FragmentPttBinding(pttLayout, panelView);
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
        // Reached only when a lookup returned null; the full resource name of that id is appended
        // to the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentPttBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is never inflated attached. When attachToParent is true, parent must be non-null
     * and receives the view before bind runs.
     */
    public static FragmentPttBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_ptt, parent, false);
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
