/*
 * Turns the fragment_user_profile layout, whose root is a NestedScrollView, into a holder with one
 * final field per required child view. inflate creates the tree from the layout resource and
 * passes its root to bind. bind looks up ten IDs in a fixed order, casts each result to its widget
 * type, and returns the holder only when all are present. The first absent ID ends the chain and
 * is named in a NullPointerException. A layout edit that drops or renames one of these views
 * therefore fails at bind time rather than at first use.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentUserProfileBinding implements ViewBinding {
   @NonNull
   public final NestedScrollView root;

   /**
    * Filled from the view with ID textView_userProfile_userRole. The remaining fields use IDs that
    * match their own names.
    */
   @NonNull
   public final TextView userProfileUserRole;

   @NonNull
   public final RecyclerView userProfileList;

   @NonNull
   public final ConstraintLayout userProfilePickers;

   @NonNull
   public final TextView userProfileTitle;

   @NonNull
   public final View userProfileTitleSpacer;

   @NonNull
   public final TextView userRoleTitle;

   @NonNull
   public final View userRoleTitleSpacer;

   @NonNull
   public final RecyclerView userStatusPicker;

   @NonNull
   public final TextView userStatusTitle;

   @NonNull
   public final View userStatusTitleSpacer;

   /**
    * Parameters follow the field order, and bind passes the views in exactly this order.
    * Reordering them here must be mirrored in bind, since several share a type and a swap would
    * still compile.
    */
   public FragmentUserProfileBinding(@NonNull NestedScrollView rootView,
       @NonNull TextView userProfileUserRole, @NonNull RecyclerView userProfileList,
       @NonNull ConstraintLayout userProfilePickers, @NonNull TextView userProfileTitle,
       @NonNull View userProfileTitleSpacer, @NonNull TextView userRoleTitle,
       @NonNull View userRoleTitleSpacer, @NonNull RecyclerView userStatusPicker,
       @NonNull TextView userStatusTitle, @NonNull View userStatusTitleSpacer) {
      this.root = rootView;
      this.userProfileUserRole = userProfileUserRole;
      this.userProfileList = userProfileList;
      this.userProfilePickers = userProfilePickers;
      this.userProfileTitle = userProfileTitle;
      this.userProfileTitleSpacer = userProfileTitleSpacer;
      this.userRoleTitle = userRoleTitle;
      this.userRoleTitleSpacer = userRoleTitleSpacer;
      this.userStatusPicker = userStatusPicker;
      this.userStatusTitle = userStatusTitle;
      this.userStatusTitleSpacer = userStatusTitleSpacer;
   }

   @NonNull
   @Override
   public final View getRoot() {
      return this.root;
   }

   @NonNull
   public static FragmentUserProfileBinding bind(@NonNull View rootView) {
      // id always names the lookup in progress. If textView_userProfile_userRole is found but
      // userProfileList is not, the exception reports userProfileList.
      int id = R.id.textView_userProfile_userRole;
      // Each cast assumes the layout declares the view with that type. A different widget class
      // under the same ID throws ClassCastException instead of the missing-view error.
      TextView textViewUserProfileUserRole = ((TextView) ViewBindings.findChildViewById(rootView, R.id.textView_userProfile_userRole));
      if (textViewUserProfileUserRole != null) {
         id = R.id.userProfileList;
         RecyclerView userProfileList = ((RecyclerView) ViewBindings.findChildViewById(rootView, R.id.userProfileList));
         if (userProfileList != null) {
            id = R.id.userProfilePickers;
            ConstraintLayout userProfilePickers = ((ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.userProfilePickers));
            if (userProfilePickers != null) {
               id = R.id.userProfileTitle;
               TextView userProfileTitle = ((TextView) ViewBindings.findChildViewById(rootView, R.id.userProfileTitle));
               if (userProfileTitle != null) {
                  id = R.id.userProfileTitleSpacer;
                  // The spacer views are kept as plain View, so any widget type under these IDs is
                  // accepted.
                  View userProfileTitleSpacer = ViewBindings.findChildViewById(rootView, R.id.userProfileTitleSpacer);
                  if (userProfileTitleSpacer != null) {
                     id = R.id.userRoleTitle;
                     TextView userRoleTitle = ((TextView) ViewBindings.findChildViewById(rootView, R.id.userRoleTitle));
                     if (userRoleTitle != null) {
                        id = R.id.userRoleTitleSpacer;
                        View userRoleTitleSpacer = ViewBindings.findChildViewById(rootView, R.id.userRoleTitleSpacer);
                        if (userRoleTitleSpacer != null) {
                           id = R.id.userStatusPicker;
                           RecyclerView userStatusPicker = ((RecyclerView) ViewBindings.findChildViewById(rootView, R.id.userStatusPicker));
                           if (userStatusPicker != null) {
                              id = R.id.userStatusTitle;
                              TextView userStatusTitle = ((TextView) ViewBindings.findChildViewById(rootView, R.id.userStatusTitle));
                              if (userStatusTitle != null) {
                                 id = R.id.userStatusTitleSpacer;
                                 View userStatusTitleSpacer = ViewBindings.findChildViewById(rootView, R.id.userStatusTitleSpacer);
                                 if (userStatusTitleSpacer != null) {
                                    // The root is cast to NestedScrollView only here, after every
                                    // child has been found. A wrong root type therefore surfaces
                                    // as ClassCastException, and only when all children exist.
                                    return new FragmentUserProfileBinding((NestedScrollView) rootView, textViewUserProfileUserRole, userProfileList, userProfilePickers, userProfileTitle, userProfileTitleSpacer, userRoleTitle, userRoleTitleSpacer, userStatusPicker, userStatusTitle, userStatusTitleSpacer);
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

      // Reached when any lookup returns null. getResourceName turns the stored id into its
      // readable resource name for the message.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }

   @NonNull
   public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false so that inflate returns the layout's root rather than parent.
      // parent, when given, still provides layout parameters.
      View root = inflater.inflate(R.layout.fragment_user_profile, parent, false);
      // With attachToParent true, a null parent fails at addView.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
      // Produces a detached root with no container layout parameters.
      return inflate(inflater, null, false);
   }
}
