/*
 * Binds the fragment_message_list layout, a RelativeLayout root holding the new-messages button,
 * the message RecyclerView and the multi-select text. inflate builds the layout and passes its
 * root to bind. bind checks four child ids in order and either constructs the binding or throws
 * naming the first id it could not find.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentMessageListBinding implements ViewBinding {

    public final Button newMessagesButton;

    public final RecyclerView messageList;

    public final TextView multiSelectedText;

    public final RelativeLayout root;

    public FragmentMessageListBinding(
        RelativeLayout root,
        Button newMessagesButton,
        RecyclerView messageList,
        TextView multiSelectedText
    ) {
        this.root = root;
        this.newMessagesButton = newMessagesButton;
        this.messageList = messageList;
        this.multiSelectedText = multiSelectedText;
    }

    /**
     * id is updated before every lookup, so after a failed check it holds the id that returned
     * null. For example, if button_new_messages exists but frameLayout_messageList_sendMessage
     * does not, the message names the latter and the remaining ids are never searched.
     */
    public static FragmentMessageListBinding bind(View view) {
        int id;
        id = R.id.button_new_messages;
        Button newMessagesButton = (Button) ViewBindings.findChildViewById(view, id);
        if (newMessagesButton != null) {
            // The send-message frame is checked for presence only, and a layout without it fails
            // here.
            id = R.id.frameLayout_messageList_sendMessage;
            FrameLayout messageSendFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (messageSendFrame != null) {
                id = R.id.recyclerView_messageList_list;
                RecyclerView messageList = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (messageList != null) {
                    id = R.id.textViewMultiSelected;
                    TextView multiSelectedText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (multiSelectedText != null) {
                        return new FragmentMessageListBinding((RelativeLayout) view, newMessagesButton, messageList, multiSelectedText);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentMessageListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent. The layout is inflated unattached and added
     * afterwards, so bind receives the layout root rather than the parent.
     */
    public static FragmentMessageListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_message_list, parent, false);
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
