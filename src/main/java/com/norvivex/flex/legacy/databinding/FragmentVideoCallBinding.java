/*
 * Turns the fragment_video_call layout into a holder of its ConstraintLayout root and its call
 * views: accept and decline images, a large icon, title, connecting and user-name texts, and a
 * progress bar. inflate builds the tree and passes it to bind. bind checks nine IDs in a fixed
 * order and throws a NullPointerException naming the first one missing. On success, both root and
 * rootView refer to the same layout object.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentVideoCallBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout root;

   @NonNull
   public final ImageView acceptCallButton;

   @NonNull
   public final ImageView bigVideoIcon;

   /**
    * Filled from the view with ID button_decline.
    */
   @NonNull
   public final ImageView declineButton;

   @NonNull
   public final TextView connectingText;

   @NonNull
   public final TextView dialogTitle;

   @NonNull
   public final ProgressBar progressBar;

   @NonNull
   public final TextView userNameText;

   /**
    * bind passes the same ConstraintLayout here as for root, so the two fields refer to one view.
    */
   @NonNull
   public final ConstraintLayout rootView;

   /**
    * The parameter rootView fills the field root, and rootView2 fills the field rootView.
    * Parameter and field names do not line up.
    */
   public FragmentVideoCallBinding(@NonNull ConstraintLayout rootView,
       @NonNull ImageView acceptCallButton, @NonNull ImageView bigVideoIcon,
       @NonNull ImageView declineButton, @NonNull TextView connectingText,
       @NonNull TextView dialogTitle, @NonNull ProgressBar progressBar,
       @NonNull TextView userNameText, @NonNull ConstraintLayout rootView2) {
      this.root = rootView;
      this.acceptCallButton = acceptCallButton;
      this.bigVideoIcon = bigVideoIcon;
      this.declineButton = declineButton;
      this.connectingText = connectingText;
      this.dialogTitle = dialogTitle;
      this.progressBar = progressBar;
      this.userNameText = userNameText;
      this.rootView = rootView2;
   }

   @NonNull
   @Override
   public final View getRoot() {
      return this.root;
   }

   @NonNull
   public static FragmentVideoCallBinding bind(@NonNull View rootView) {
      // id is reassigned before each lookup so the error names the right view. If
      // accept_call_button and bg exist but big_video_icon does not, the message names
      // big_video_icon.
      int id = R.id.accept_call_button;
      ImageView acceptCallButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.accept_call_button);
      if (acceptCallButton != null) {
         id = R.id.bg;
         // bg must be present as an ImageView, or the chain stops here.
         ImageView bg = (ImageView) ViewBindings.findChildViewById(rootView, R.id.bg);
         if (bg != null) {
            id = R.id.big_video_icon;
            ImageView bigVideoIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.big_video_icon);
            if (bigVideoIcon != null) {
               id = R.id.button_decline;
               ImageView buttonDecline = (ImageView) ViewBindings.findChildViewById(rootView, R.id.button_decline);
               if (buttonDecline != null) {
                  id = R.id.connecting_text;
                  TextView connectingText = (TextView) ViewBindings.findChildViewById(rootView, R.id.connecting_text);
                  if (connectingText != null) {
                     id = R.id.dialog_title;
                     TextView dialogTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.dialog_title);
                     if (dialogTitle != null) {
                        id = R.id.icon_video_call;
                        // icon_video_call must likewise be an ImageView present in the layout for
                        // bind to return.
                        ImageView iconVideoCall = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_video_call);
                        if (iconVideoCall != null) {
                           id = R.id.progressBar;
                           ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressBar);
                           if (progressBar != null) {
                              id = R.id.user_name_text;
                              TextView userNameText = (TextView) ViewBindings.findChildViewById(rootView, R.id.user_name_text);
                              if (userNameText != null) {
                                 // The root is cast only after every child is found, and the same
                                 // reference is passed as both the first and last argument.
                                 ConstraintLayout rootView2 = (ConstraintLayout) rootView;
                                 return new FragmentVideoCallBinding(
                                     rootView2, acceptCallButton, bigVideoIcon,
                                     buttonDecline, connectingText, dialogTitle, progressBar,
                                     userNameText, rootView2);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // getResourceName maps the stored id to its resource name for the exception text.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }

   @NonNull
   public static FragmentVideoCallBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot false makes inflate return the layout root itself, while parent still
      // provides layout parameters.
      View root = inflater.inflate(R.layout.fragment_video_call, parent, false);
      // parent must be non-null here, because addView is called on it.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static FragmentVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
      // Yields an unattached root without container layout parameters.
      return inflate(inflater, null, false);
   }
}
