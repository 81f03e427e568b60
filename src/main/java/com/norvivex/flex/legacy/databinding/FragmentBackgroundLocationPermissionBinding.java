/*
 * Turns the background location permission layout into a binding that exposes its CardView root
 * and the accept, decline and don't-ask-again buttons. inflate builds the view tree and routes it
 * through bind. bind checks each required view in a fixed order and, on the first miss, throws a
 * NullPointerException carrying that view's resource name. A container layout and a message text
 * view are checked as well.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentBackgroundLocationPermissionBinding implements ViewBinding {
    /**
     * The CardView at the top of the layout, returned by getRoot.
     */
    public final CardView rootView;

    /**
     * The three button fields come from buttonBackgroundLocationAccept,
     * buttonBackgroundLocationDecline and buttonBackgroundLocationDontAskAgain respectively, and
     * none is null once bind has returned.
     */
    public final Button acceptButton;

    public final Button declineButton;

    public final Button dontAskAgainButton;

    public FragmentBackgroundLocationPermissionBinding(CardView rootView,
            Button acceptButton, Button declineButton,
            Button dontAskAgainButton) {
        this.rootView = rootView;
        this.acceptButton = acceptButton;
        this.declineButton = declineButton;
        this.dontAskAgainButton = dontAskAgainButton;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static FragmentBackgroundLocationPermissionBinding inflate(
            LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentBackgroundLocationPermissionBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against parent so its layout params apply, but not attached; attaching is done
        // below only when asked, and then parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_background_location_permission, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentBackgroundLocationPermissionBinding bind(View rootView) {
        // Each required view is looked up in turn; the first missing one is reported by name.
        int id;
        // id is set before every lookup so that a break leaves it on the failing ID; for example,
        // if accept and decline are found but don't-ask-again is not, the exception names
        // buttonBackgroundLocationDontAskAgain.
        missingId: {
            id = R.id.buttonBackgroundLocationAccept;
            Button acceptButton = (Button) ViewBindings.findChildViewById(rootView,
                    R.id.buttonBackgroundLocationAccept);
            if (acceptButton == null) {
                break missingId;
            }

            id = R.id.buttonBackgroundLocationDecline;
            Button declineButton = (Button) ViewBindings.findChildViewById(rootView,
                    R.id.buttonBackgroundLocationDecline);
            if (declineButton == null) {
                break missingId;
            }

            id = R.id.buttonBackgroundLocationDontAskAgain;
            Button dontAskAgainButton = (Button) ViewBindings.findChildViewById(rootView,
                    R.id.buttonBackgroundLocationDontAskAgain);
            if (dontAskAgainButton == null) {
                break missingId;
            }

            // The root is cast only after the three buttons are found. A root that is not a
            // CardView therefore raises ClassCastException only when those buttons exist;
            // otherwise the missing-view error comes first.
            CardView cardViewBackgroundLocationContainer = (CardView) rootView;

            // The container and message views below must exist too, and a miss at either one fails
            // the whole bind.
            id = R.id.constraintLayoutBackgroundLocationContainer;
            ConstraintLayout constraintLayoutBackgroundLocationContainer =
                    (ConstraintLayout) ViewBindings.findChildViewById(rootView,
                            R.id.constraintLayoutBackgroundLocationContainer);
            if (constraintLayoutBackgroundLocationContainer == null) {
                break missingId;
            }

            id = R.id.textViewBackgroundLocationMessage;
            TextView textViewBackgroundLocationMessage = (TextView) ViewBindings.findChildViewById(rootView,
                    R.id.textViewBackgroundLocationMessage);
            if (textViewBackgroundLocationMessage == null) {
                break missingId;
            }

            // Arguments are positional and the three buttons share a type, so swapping two of them
            // would compile but wire the wrong button to each field.
            return new FragmentBackgroundLocationPermissionBinding(
                    cardViewBackgroundLocationContainer, acceptButton, declineButton,
                    dontAskAgainButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
