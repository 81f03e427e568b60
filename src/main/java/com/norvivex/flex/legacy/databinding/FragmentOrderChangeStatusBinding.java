/*
 * Binds the fragment_order_change_status layout, a LinearLayout with a back image, a no button, a
 * ListView and a title text. inflate passes the new root to bind, which requires all four children
 * in order and throws naming the first one absent. After a successful bind every field is
 * non-null, and getRoot returns the root.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentOrderChangeStatusBinding implements ViewBinding {

    public final ImageView backButton;

    public final Button noButton;

    public final LinearLayout root;

    public final TextView titleText;

    public final ListView list;

    public FragmentOrderChangeStatusBinding(
        LinearLayout root,
        ImageView backButton,
        Button noButton,
        ListView list,
        TextView titleText
    ) {
        this.root = root;
        this.backButton = backButton;
        this.noButton = noButton;
        this.list = list;
        this.titleText = titleText;
    }

    /**
     * id follows each lookup. With backBtn present and btn_no absent, for example, the failure
     * message names btn_no, and the list and title are never searched.
     */
    public static FragmentOrderChangeStatusBinding bind(View view) {
        int id;
        id = R.id.backBtn;
        ImageView backButton = (ImageView) ViewBindings.findChildViewById(view, id);
        if (backButton != null) {
            id = R.id.btn_no;
            Button noButton = (Button) ViewBindings.findChildViewById(view, id);
            if (noButton != null) {
                // The list uses the framework id android.R.id.list rather than an app id. If it is
                // missing, getResourceName yields a name in the android package, android:id/list.
                id = android.R.id.list;
                ListView list = (ListView) ViewBindings.findChildViewById(view, id);
                if (list != null) {
                    id = R.id.tvTitle;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (titleText != null) {
                        return new FragmentOrderChangeStatusBinding((LinearLayout) view, backButton, noButton, list, titleText);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentOrderChangeStatusBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent. The view is inflated unattached and added
     * afterwards, so bind gets the layout root.
     */
    public static FragmentOrderChangeStatusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_order_change_status, parent, false);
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
