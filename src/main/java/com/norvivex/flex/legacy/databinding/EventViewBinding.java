/*
 * Binds the event_view layout, whose FrameLayout root must contain nine child views: status
 * images, a message container, start and stop time texts, message and sender texts, and a linear
 * layout. Both inflate overloads end in bind, which looks up each child in a fixed order and stops
 * at the first one that is missing. The binding keeps only the root, so callers must find the
 * children themselves.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class EventViewBinding implements ViewBinding {
    public final FrameLayout rootView;

    public EventViewBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static EventViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EventViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching so bind receives the layout root. The parent
        // still supplies layout params, and addView attaches the view when requested.
        View root = inflater.inflate(R.layout.event_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EventViewBinding bind(View rootView) {
        int id;
        // Every step writes its ID into id before the lookup, so breaking out leaves id naming the
        // view that was not found. For example, if tvMessage is absent, the earlier six lookups
        // have passed and id holds R.id.tvMessage.
        missingId: {
            id = R.id.chat_status;
            // Each found view is used only as an existence check and is discarded after the block.
            ImageView chatStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (chatStatus == null) {
                break missingId;
            }

            id = R.id.imageView_status;
            ImageView imageViewStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageViewStatus == null) {
                break missingId;
            }

            id = R.id.llMessageView;
            ConstraintLayout llMessageView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (llMessageView == null) {
                break missingId;
            }

            id = R.id.llStatusContainer;
            ImageView llStatusContainer = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (llStatusContainer == null) {
                break missingId;
            }

            id = R.id.textView_startTime;
            TextView textViewStartTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewStartTime == null) {
                break missingId;
            }

            id = R.id.textView_stopTime;
            TextView textViewStopTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewStopTime == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            TextView tvMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tvMessageLL;
            LinearLayout tvMessageLL = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (tvMessageLL == null) {
                break missingId;
            }

            id = R.id.tvSender;
            TextView tvSender = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSender == null) {
                break missingId;
            }

            // Reaching here means all nine lookups returned a view, and the root cast throws
            // ClassCastException if the root is not a FrameLayout.
            return new EventViewBinding((FrameLayout) rootView);
        }
        // getResourceName turns the numeric id into its qualified resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
