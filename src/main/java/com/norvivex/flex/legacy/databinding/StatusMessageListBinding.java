/*
 * Binds the status_message_list layout, a LinearLayout root that must hold a dialog_icon
 * ImageView, a listStatusMessages ListView and a tvStatusTitle TextView. Only the root and the
 * list are exposed; the icon and title are checked and then dropped.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class StatusMessageListBinding implements ViewBinding {

    public final LinearLayout rootView;
    public final ListView statusMessages;

    public static StatusMessageListBinding bind(View rootView) {
        // Lookups run in the order icon, list, title, and id holds the one being looked up. A
        // layout with the icon and list but no title therefore reports tvStatusTitle.
        int id = R.id.dialog_icon;
        ImageView dialogIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (dialogIcon != null) {
            id = R.id.listStatusMessages;
            ListView listStatusMessages = (ListView) ViewBindings.findChildViewById(rootView, id);
            if (listStatusMessages != null) {
                id = R.id.tvStatusTitle;
                TextView tvStatusTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvStatusTitle != null) {
                    // The ListView is passed to the constructor as statusMessages. The
                    // LinearLayout cast runs last and throws for any other root type.
                    return new StatusMessageListBinding((LinearLayout) rootView, listStatusMessages);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static StatusMessageListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StatusMessageListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the parent must be non-null, because addView is called on it
        // directly.
        View rootView = inflater.inflate(R.layout.status_message_list, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override // bindings.HeadsetApi
    public final View getRoot() {
        return this.rootView;
    }

    public StatusMessageListBinding(LinearLayout rootView, ListView statusMessages) {
        this.rootView = rootView;
        this.statusMessages = statusMessages;
    }
}
