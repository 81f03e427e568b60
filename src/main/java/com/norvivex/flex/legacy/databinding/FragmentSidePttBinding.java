/*
 * Turns the fragment_side_ptt layout into a holder object. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind looks up a fixed list of child IDs in order and
 * stops at the first one that is absent. When every ID is found, it keeps the root, cast to
 * ConstraintLayout, and the view with ID v_panel in final fields. Otherwise it throws a
 * NullPointerException that names the missing resource.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentSidePttBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout root;

   @NonNull
   public final View vPanel;

   /**
    * Stores both views as given. Going through bind is what ties them to one inflated tree, after
    * every required ID has been checked.
    */
   public FragmentSidePttBinding(@NonNull ConstraintLayout rootView, @NonNull View vPanel) {
      this.root = rootView;
      this.vPanel = vPanel;
   }

   @NonNull
   @Override
   public final View getRoot() {
      return this.root;
   }

   @NonNull
   public static FragmentSidePttBinding bind(@NonNull View rootView) {
      // id is set to each ID just before it is checked, so when the chain falls through it holds
      // the first missing one. For example, if btn_ptt and btn_toggle_encryption exist but guidEnd
      // does not, id is R.id.guidEnd at the throw.
      int id = R.id.btn_ptt;
      if (ViewBindings.findChildViewById(rootView, R.id.btn_ptt) != null) {
         id = R.id.btn_toggle_encryption;
         if (ViewBindings.findChildViewById(rootView, R.id.btn_toggle_encryption) != null) {
            id = R.id.guidEnd;
            if (ViewBindings.findChildViewById(rootView, R.id.guidEnd) != null) {
               id = R.id.guidStart;
               if (ViewBindings.findChildViewById(rootView, R.id.guidStart) != null) {
                  id = R.id.guidTop;
                  if (ViewBindings.findChildViewById(rootView, R.id.guidTop) != null) {
                     id = R.id.guideline_split_h;
                     if (ViewBindings.findChildViewById(rootView, R.id.guideline_split_h) != null) {
                        id = R.id.image_btn_ptt;
                        if (ViewBindings.findChildViewById(rootView, R.id.image_btn_ptt) != null) {
                           id = R.id.iv_encryption_status;
                           if (ViewBindings.findChildViewById(rootView, R.id.iv_encryption_status) != null) {
                              id = R.id.iv_toggle_icon;
                              if (ViewBindings.findChildViewById(rootView, R.id.iv_toggle_icon) != null) {
                                 // The root is cast before tv_active_timer is checked. A root that
                                 // is not a ConstraintLayout therefore throws ClassCastException
                                 // here, even if later IDs are also missing.
                                 ConstraintLayout rootView2 = (ConstraintLayout) rootView;
                                 id = R.id.tv_active_timer;
                                 if (ViewBindings.findChildViewById(rootView, R.id.tv_active_timer) != null) {
                                    id = R.id.tv_talking_channel;
                                    if (ViewBindings.findChildViewById(rootView, R.id.tv_talking_channel) != null) {
                                       id = R.id.tv_talking_user;
                                       if (ViewBindings.findChildViewById(rootView, R.id.tv_talking_user) != null) {
                                          id = R.id.v_panel;
                                          View vPanel = ViewBindings.findChildViewById(rootView, R.id.v_panel);
                                          if (vPanel != null) {
                                             return new FragmentSidePttBinding(rootView2, vPanel);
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
            }
         }
      }

      // getResourceName turns the numeric ID into its full resource name for the message.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }

   @NonNull
   public static FragmentSidePttBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToRoot false makes inflate return the layout's own root, which is
      // what bind needs. A non-null parent still supplies layout parameters, and attaching is then
      // done by hand.
      View root = inflater.inflate(R.layout.fragment_side_ptt, parent, false);
      // parent must be non-null whenever attachToParent is true, because addView is called on it.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static FragmentSidePttBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent, the root gets no layout parameters from a container and is left
      // unattached.
      return inflate(inflater, null, false);
   }
}
