/*
 * Turns the fragment_video_streams_capture layout into a holder of its ConstraintLayout root,
 * three image buttons, a card, a ConnectedUsersButton and a NorvivexCapture2View. inflate builds
 * the tree from the layout resource and hands its root to bind. bind checks eight IDs in a fixed
 * order and throws a NullPointerException naming the first absent one. The layout must declare
 * each view under its ID with the cast type or a subclass, or bind throws ClassCastException
 * instead.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.common.view.user_list.ConnectedUsersButton;
import com.norvivex.flex.ptt100.R;
import com.norvivex.libcapture.NorvivexCapture2View;

import androidx.viewbinding.ViewBinding;

public final class FragmentVideoStreamsCaptureBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout root;

   /**
    * Filled from btnCamera. cameraSwitchButton and flashButton come from btnCameraSwitch and
    * btnFlash.
    */
   @NonNull
   public final AppCompatImageButton cameraButton;

   @NonNull
   public final AppCompatImageButton cameraSwitchButton;

   @NonNull
   public final AppCompatImageButton flashButton;

   /**
    * Filled from cvUserButton. userListButton comes from display_userlist_button.
    */
   @NonNull
   public final CardView userButtonCard;

   @NonNull
   public final ConnectedUsersButton userListButton;

   @NonNull
   public final NorvivexCapture2View videoViewCapture;

   /**
    * The three image-button parameters share a type, so their order matters. bind passes
    * btnCamera, btnCameraSwitch, then btnFlash.
    */
   public FragmentVideoStreamsCaptureBinding(@NonNull ConstraintLayout rootView,
       @NonNull AppCompatImageButton cameraButton,
       @NonNull AppCompatImageButton cameraSwitchButton,
       @NonNull AppCompatImageButton flashButton, @NonNull CardView userButtonCard,
       @NonNull ConnectedUsersButton userListButton,
       @NonNull NorvivexCapture2View videoViewCapture) {
      this.root = rootView;
      this.cameraButton = cameraButton;
      this.cameraSwitchButton = cameraSwitchButton;
      this.flashButton = flashButton;
      this.userButtonCard = userButtonCard;
      this.userListButton = userListButton;
      this.videoViewCapture = videoViewCapture;
   }

   @NonNull
   @Override
   public final View getRoot() {
      return this.root;
   }

   @NonNull
   public static FragmentVideoStreamsCaptureBinding bind(@NonNull View rootView) {
      // id always holds the ID being looked up. If btnCamera is found but btnCameraSwitch is
      // missing, the exception names btnCameraSwitch.
      int id = R.id.btnCamera;
      AppCompatImageButton btnCamera = ((AppCompatImageButton) ViewBindings.findChildViewById(rootView, R.id.btnCamera));
      if (btnCamera != null) {
         id = R.id.btnCameraSwitch;
         AppCompatImageButton btnCameraSwitch = ((AppCompatImageButton) ViewBindings.findChildViewById(rootView, R.id.btnCameraSwitch));
         if (btnCameraSwitch != null) {
            id = R.id.btnFlash;
            AppCompatImageButton btnFlash = ((AppCompatImageButton) ViewBindings.findChildViewById(rootView, R.id.btnFlash));
            if (btnFlash != null) {
               // The root is cast before cvUserButton is looked up. A root of another type throws
               // ClassCastException once the three buttons are found, ahead of any missing-view
               // error for later IDs.
               ConstraintLayout rootView2 = (ConstraintLayout) rootView;
               id = R.id.cvUserButton;
               CardView cvUserButton = ((CardView) ViewBindings.findChildViewById(rootView, R.id.cvUserButton));
               if (cvUserButton != null) {
                  id = R.id.display_userlist_button;
                  ConnectedUsersButton displayUserlistButton = ((ConnectedUsersButton) ViewBindings.findChildViewById(rootView, R.id.display_userlist_button));
                  if (displayUserlistButton != null) {
                     id = R.id.llActionButtons;
                     // llActionButtons must be present as a LinearLayout, and tvText as a
                     // TextView, for bind to return.
                     LinearLayout llActionButtons = ((LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llActionButtons));
                     if (llActionButtons != null) {
                        id = R.id.tvText;
                        TextView tvText = ((TextView) ViewBindings.findChildViewById(rootView, R.id.tvText));
                        if (tvText != null) {
                           id = R.id.videoViewCapture;
                           // The cast requires the layout to declare videoViewCapture as a
                           // NorvivexCapture2View or a subclass.
                           NorvivexCapture2View videoViewCapture = ((NorvivexCapture2View) ViewBindings.findChildViewById(rootView, R.id.videoViewCapture));
                           if (videoViewCapture != null) {
                              // Arguments follow the constructor order: root, the three buttons,
                              // the card, the users button, then the capture view.
                              return new FragmentVideoStreamsCaptureBinding(rootView2, btnCamera, btnCameraSwitch, btnFlash, cvUserButton, displayUserlistButton, videoViewCapture);
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // getResourceName turns the first missing id into its resource name for the message.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }

   @NonNull
   public static FragmentVideoStreamsCaptureBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating without attaching returns the layout's own root for bind. parent, when non-null,
      // still supplies layout parameters.
      View root = inflater.inflate(R.layout.fragment_video_streams_capture, parent, false);
      // When attachToParent is true, parent must be non-null.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static FragmentVideoStreamsCaptureBinding inflate(@NonNull LayoutInflater inflater) {
      // Produces a detached root that has no container layout parameters.
      return inflate(inflater, null, false);
   }
}
