/*
 * Binds the fragment_multi_send_message layout, a LinearLayout root with a toolbar, a
 * RecyclerView, a message input, a send button and a footer container. Either inflate overload
 * inflates the layout and passes the root to bind. bind looks up five ids in a fixed order and
 * returns a binding holding four of them plus the root, or throws NullPointerException naming the
 * first id it could not find.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentMultiSendMessageBinding implements ViewBinding {

    public final ImageButton sendButton;

    public final MultiAutoCompleteTextView newMessageInput;

    public final RecyclerView recyclerView;

    public final LinearLayout root;

    public final Toolbar toolbar;

    /**
     * Assigns its arguments without checks; only bind guarantees that the fields are non-null.
     */
    public FragmentMultiSendMessageBinding(
        LinearLayout root,
        ImageButton sendButton,
        MultiAutoCompleteTextView newMessageInput,
        RecyclerView recyclerView,
        Toolbar toolbar
    ) {
        this.root = root;
        this.sendButton = sendButton;
        this.newMessageInput = newMessageInput;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    /**
     * Each lookup is nested under the previous one's null check, so the lookups stop at the first
     * missing view and id keeps that view's id for the error message. For example, with the send
     * button and input present but recyclerView_multiSendMessage absent, the thrown message ends
     * in that id's entry name.
     */
    public static FragmentMultiSendMessageBinding bind(View view) {
        int id;
        id = R.id.imageButton_multiSendMessage_sendMessage;
        ImageButton sendButton = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (sendButton != null) {
            id = R.id.multiAutoCompleteTextView_multiSendMessage_newMessage;
            MultiAutoCompleteTextView newMessageInput = (MultiAutoCompleteTextView) ViewBindings.findChildViewById(view, id);
            if (newMessageInput != null) {
                id = R.id.recyclerView_multiSendMessage;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {
                    // The footer must exist and be a ConstraintLayout for bind to succeed; it is
                    // checked for presence only.
                    id = R.id.relativeLayout_multiSendMessage_footer;
                    ConstraintLayout footer = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                    if (footer != null) {
                        id = R.id.toolbar_multiSendMessage;
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                        if (toolbar != null) {
                            // The root cast requires the layout's top element to be a
                            // LinearLayout; any other class throws ClassCastException after all
                            // five lookups have passed.
                            return new FragmentMultiSendMessageBinding((LinearLayout) view, sendButton, newMessageInput, recyclerView, toolbar);
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentMultiSendMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMultiSendMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_multi_send_message, parent, false);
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
