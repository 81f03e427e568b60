/*
 * Binds the fragment_navigation_drawer layout, a ConstraintLayout holding the logo and
 * account-switch images, a ProfileStatusIconView, a profile status layout with role and status
 * texts, two spacer views, a header title and the drawer RecyclerView. The inflate overloads
 * inflate the layout and pass its root to bind. bind requires all ten child ids and fails on the
 * first one that is absent, so every field it fills is non-null. getRoot returns the
 * ConstraintLayout that the lookups searched.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.features.user_profile.view.ProfileStatusIconView;
import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentNavigationDrawerBinding implements ViewBinding {

    public final ImageView accountSwitchButton;

    public final RecyclerView drawerList;

    public final TextView headerTitle;

    public final ImageView logoImage;

    public final ProfileStatusIconView profileIcon;

    public final ConstraintLayout profileStatusLayout;

    public final TextView profileRoleText;

    public final TextView profileStatusText;

    public final View profileStatusSpacer;

    public final ConstraintLayout root;

    public final View spacer;

    /**
     * Stores its arguments with no checks, in an order that differs from the field declarations. A
     * positional mix-up still compiles whenever the types match, for example swapping logoImage
     * and accountSwitchButton, which are both ImageView, or the two spacer Views.
     */
    public FragmentNavigationDrawerBinding(
        ConstraintLayout root,
        ImageView logoImage,
        ImageView accountSwitchButton,
        ProfileStatusIconView profileIcon,
        RecyclerView drawerList,
        ConstraintLayout profileStatusLayout,
        View profileStatusSpacer,
        View spacer,
        TextView headerTitle,
        TextView profileRoleText,
        TextView profileStatusText
    ) {
        this.root = root;
        this.logoImage = logoImage;
        this.accountSwitchButton = accountSwitchButton;
        this.profileIcon = profileIcon;
        this.drawerList = drawerList;
        this.profileStatusLayout = profileStatusLayout;
        this.profileStatusSpacer = profileStatusSpacer;
        this.spacer = spacer;
        this.headerTitle = headerTitle;
        this.profileRoleText = profileRoleText;
        this.profileStatusText = profileStatusText;
    }

    /**
     * Looks up the ids in a fixed order, with one nested null check each, and updates id before
     * every lookup so the final throw names the first missing view. For example, if im_top_logo,
     * ivAccountSwitchButton and ivProfileIcon are found but lv_drawer_list is not, control falls
     * through to the throw with id equal to R.id.lv_drawer_list, and the remaining six ids are
     * never looked up.
     */
    public static FragmentNavigationDrawerBinding bind(View view) {
        int id;
        id = R.id.im_top_logo;
        ImageView logoImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (logoImage != null) {
            id = R.id.ivAccountSwitchButton;
            ImageView accountSwitchButton = (ImageView) ViewBindings.findChildViewById(view, id);
            if (accountSwitchButton != null) {
                id = R.id.ivProfileIcon;
                ProfileStatusIconView profileIcon = (ProfileStatusIconView) ViewBindings.findChildViewById(view, id);
                if (profileIcon != null) {
                    id = R.id.lv_drawer_list;
                    RecyclerView drawerList = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (drawerList != null) {
                        id = R.id.profileStatusLayout;
                        ConstraintLayout profileStatusLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                        if (profileStatusLayout != null) {
                            id = R.id.profileStatusSpacer;
                            // The two spacers are fetched as plain View with no cast, so the
                            // layout may use any view class for these ids; only their presence is
                            // checked.
                            View profileStatusSpacer = ViewBindings.findChildViewById(view, id);
                            if (profileStatusSpacer != null) {
                                id = R.id.spacer;
                                View spacer = ViewBindings.findChildViewById(view, id);
                                if (spacer != null) {
                                    id = R.id.tv_header;
                                    TextView headerTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (headerTitle != null) {
                                        id = R.id.tvProfileRole;
                                        TextView profileRoleText = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (profileRoleText != null) {
                                            id = R.id.tvProfileStatus;
                                            TextView profileStatusText = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (profileStatusText != null) {
                                                // The incoming view becomes root only after all ten
                                                // children are found. If it is not a
                                                // ConstraintLayout, the cast throws
                                                // ClassCastException at this point rather than the
                                                // missing-view error.
                                                return new FragmentNavigationDrawerBinding((ConstraintLayout) view, logoImage, accountSwitchButton, profileIcon, drawerList, profileStatusLayout, profileStatusSpacer, spacer, headerTitle, profileRoleText, profileStatusText);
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
        // getResourceName expands the stored id into its full resource name for the message. The
        // exception type is NullPointerException whichever view is missing, so callers cannot tell
        // the views apart by type.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentNavigationDrawerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. Inflation never attaches directly, so
     * bind always sees the layout root; the view is added to parent first, so a failing bind
     * leaves it attached.
     */
    public static FragmentNavigationDrawerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, parent, false);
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
