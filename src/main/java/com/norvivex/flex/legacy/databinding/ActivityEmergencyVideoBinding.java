/*
 * Binds the emergency video layout into typed fields. These cover camera, camera switch and flash
 * buttons, a disconnected overlay, a user button card, an action button row and a
 * NorvivexCapture2View capture view. inflate hands the inflated root to bind, which checks each
 * required child in a fixed order, stores a subset of them, and throws naming the first missing
 * id.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;
import com.norvivex.libcapture.NorvivexCapture2View;

import androidx.viewbinding.ViewBinding;

public final class ActivityEmergencyVideoBinding implements ViewBinding {
    public final AppCompatImageButton btnCamera;
    public final AppCompatImageButton btnCameraSwitch;
    public final AppCompatImageButton btnFlash;
    public final ConstraintLayout clDisconnectedOverlay;
    public final CardView cvUserButton;
    public final LinearLayout llActionButtons;
    /**
     * Stored with the library view type, so callers can use the capture view's own methods without
     * casting.
     */
    public final NorvivexCapture2View videoViewCapture;
    /**
     * Returned by getRoot. bind obtains it by casting its argument, not by an id lookup.
     */
    public final ConstraintLayout root;
    /**
     * Stores references only, with no null checks. bind supplies non-null views.
     */
    public ActivityEmergencyVideoBinding(ConstraintLayout root,
            AppCompatImageButton btnCamera, AppCompatImageButton btnCameraSwitch,
            AppCompatImageButton btnFlash,
            ConstraintLayout clDisconnectedOverlay, CardView cvUserButton,
            LinearLayout llActionButtons, NorvivexCapture2View videoViewCapture) {
        this.root = root;
        this.btnCamera = btnCamera;
        this.btnCameraSwitch = btnCameraSwitch;
        this.btnFlash = btnFlash;
        this.clDisconnectedOverlay = clDisconnectedOverlay;
        this.cvUserButton = cvUserButton;
        this.llActionButtons = llActionButtons;
        this.videoViewCapture = videoViewCapture;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Same as inflating with a null parent and no attachment.
     */
    public static ActivityEmergencyVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityEmergencyVideoBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated unattached. When attachToParent is true, addView needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_emergency_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityEmergencyVideoBinding bind(View rootView) {
        int id;
        // A failed check breaks out with id set to the view just looked up, and the throw after
        // the block reports it.
        missingId: {
            id = R.id.btnCamera;
            AppCompatImageButton btnCamera = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (btnCamera == null) {
                break missingId;
            }

            id = R.id.btnCameraSwitch;
            AppCompatImageButton btnCameraSwitch = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (btnCameraSwitch == null) {
                break missingId;
            }

            id = R.id.btnFlash;
            AppCompatImageButton btnFlash = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (btnFlash == null) {
                break missingId;
            }

            id = R.id.clDisconnectedOverlay;
            ConstraintLayout clDisconnectedOverlay = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clDisconnectedOverlay == null) {
                break missingId;
            }

            id = R.id.cvUserButton;
            CardView cvUserButton = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cvUserButton == null) {
                break missingId;
            }

            // The root is cast after the first five checks, so a wrong root type throws
            // ClassCastException only if those five views exist.
            ConstraintLayout root = (ConstraintLayout) rootView;

            // Required but not stored, like tvDisconnectedText and tvText below.
            id = R.id.ivDisconnected;
            AppCompatImageView ivDisconnected = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDisconnected == null) {
                break missingId;
            }

            id = R.id.llActionButtons;
            LinearLayout llActionButtons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llActionButtons == null) {
                break missingId;
            }

            id = R.id.tvDisconnectedText;
            TextView tvDisconnectedText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDisconnectedText == null) {
                break missingId;
            }

            // tvText must exist even though the binding keeps no field for it.
            id = R.id.tvText;
            TextView tvText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view at this id is not a
            // NorvivexCapture2View.
            id = R.id.videoViewCapture;
            NorvivexCapture2View videoViewCapture = (NorvivexCapture2View) ViewBindings.findChildViewById(rootView, id);
            if (videoViewCapture == null) {
                break missingId;
            }

            // Only eight views reach the binding. The three lookups above that are found but not
            // stored matter only for the missing-id check.
            return new ActivityEmergencyVideoBinding(root, btnCamera, btnCameraSwitch, btnFlash,
                    clDisconnectedOverlay, cvUserButton, llActionButtons, videoViewCapture);
        }
        // Reached only by a break. getResourceName turns the failing id into its resource name for
        // the message, for example R.id.btnFlash when the flash button is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
