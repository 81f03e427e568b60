/*
 * Turns the fragment_video_streams_player layout into a holder of its ConstraintLayout root and
 * seven children. These are a badged event view, a card, a ConnectedUsersButton, two FrameLayouts,
 * a LinearLayout and a NorvivexVideoPlayerWrapper. inflate builds the tree and passes its root to
 * bind. bind checks eight IDs in order and throws a NullPointerException naming the first absent
 * one. Each view found is cast to its declared type, so the layout must use matching classes or
 * subclasses.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.common.view.NorvivexVideoPlayerWrapper;
import com.norvivex.flex.common.view.user_list.ConnectedUsersButton;
import com.norvivex.flex.features.video_streams.view.VideoStreamsBadgedView;
import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentVideoStreamsPlayerBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout root;

   /**
    * Filled from bvVideoStreamsEvent. videoStreamsHideCard comes from cvVideoStreamsHide.
    */
   @NonNull
   public final VideoStreamsBadgedView videoStreamsEventView;

   @NonNull
   public final CardView videoStreamsHideCard;

   /**
    * Bound from display_userlist_button, the same ID FragmentVideoStreamsCaptureBinding binds as a
    * ConnectedUsersButton.
    */
   @NonNull
   public final ConnectedUsersButton userListButton;

   /**
    * Filled from frmBottomPtt. sidePttFrame comes from frmSidePtt, and debugHintContainer from
    * llDebugHintContainer.
    */
   @NonNull
   public final FrameLayout bottomPttFrame;

   @NonNull
   public final FrameLayout sidePttFrame;

   @NonNull
   public final LinearLayout debugHintContainer;

   /**
    * Filled from the view with ID viewVideoPlayer.
    */
   @NonNull
   public final NorvivexVideoPlayerWrapper videoPlayer;

   /**
    * The two FrameLayout parameters share a type, so bind must pass frmBottomPtt before frmSidePtt
    * to keep each field on its own view.
    */
   public FragmentVideoStreamsPlayerBinding(@NonNull ConstraintLayout rootView,
       @NonNull VideoStreamsBadgedView videoStreamsEventView,
       @NonNull CardView videoStreamsHideCard, @NonNull ConnectedUsersButton userListButton,
       @NonNull FrameLayout bottomPttFrame, @NonNull FrameLayout sidePttFrame,
       @NonNull LinearLayout debugHintContainer,
       @NonNull NorvivexVideoPlayerWrapper videoPlayer) {
      this.root = rootView;
      this.videoStreamsEventView = videoStreamsEventView;
      this.videoStreamsHideCard = videoStreamsHideCard;
      this.userListButton = userListButton;
      this.bottomPttFrame = bottomPttFrame;
      this.sidePttFrame = sidePttFrame;
      this.debugHintContainer = debugHintContainer;
      this.videoPlayer = videoPlayer;
   }

   @NonNull
   @Override
   public final View getRoot() {
      return this.root;
   }

   @NonNull
   public static FragmentVideoStreamsPlayerBinding bind(@NonNull View rootView) {
      // id follows the lookup chain for error reporting. With bvVideoStreamsEvent and
      // cvVideoStreamsHide present but display_userlist_button absent, the message names
      // display_userlist_button.
      int id = R.id.bvVideoStreamsEvent;
      VideoStreamsBadgedView videoStreamsEventView = ((VideoStreamsBadgedView) ViewBindings.findChildViewById(rootView, R.id.bvVideoStreamsEvent));
      if (videoStreamsEventView != null) {
         id = R.id.cvVideoStreamsHide;
         CardView videoStreamsHideCard = ((CardView) ViewBindings.findChildViewById(rootView, R.id.cvVideoStreamsHide));
         if (videoStreamsHideCard != null) {
            id = R.id.display_userlist_button;
            ConnectedUsersButton userListButton = ((ConnectedUsersButton) ViewBindings.findChildViewById(rootView, R.id.display_userlist_button));
            if (userListButton != null) {
               id = R.id.frmBottomPtt;
               FrameLayout bottomPttFrame = ((FrameLayout) ViewBindings.findChildViewById(rootView, R.id.frmBottomPtt));
               if (bottomPttFrame != null) {
                  id = R.id.frmSidePtt;
                  FrameLayout sidePttFrame = ((FrameLayout) ViewBindings.findChildViewById(rootView, R.id.frmSidePtt));
                  if (sidePttFrame != null) {
                     id = R.id.llDebugHintContainer;
                     LinearLayout debugHintContainer = ((LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llDebugHintContainer));
                     if (debugHintContainer != null) {
                        id = R.id.tvVideoStreamsHideText;
                        // tvVideoStreamsHideText must be present as a TextView for bind to return.
                        TextView tvVideoStreamsHideText = ((TextView) ViewBindings.findChildViewById(rootView, R.id.tvVideoStreamsHideText));
                        if (tvVideoStreamsHideText != null) {
                           id = R.id.viewVideoPlayer;
                           NorvivexVideoPlayerWrapper viewVideoPlayer = ((NorvivexVideoPlayerWrapper) ViewBindings.findChildViewById(rootView, R.id.viewVideoPlayer));
                           if (viewVideoPlayer != null) {
                              // The root cast to ConstraintLayout happens only after all eight
                              // lookups succeed.
                              return new FragmentVideoStreamsPlayerBinding((ConstraintLayout) rootView, videoStreamsEventView, videoStreamsHideCard, userListButton, bottomPttFrame, sidePttFrame, debugHintContainer, viewVideoPlayer);
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // getResourceName renders the first missing id as its resource name for the exception
      // message.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }

   @NonNull
   public static FragmentVideoStreamsPlayerBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot false keeps inflate returning the layout root instead of parent. parent still
      // supplies layout parameters.
      View root = inflater.inflate(R.layout.fragment_video_streams_player, parent, false);
      // Calling with attachToParent true and a null parent fails at addView.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static FragmentVideoStreamsPlayerBinding inflate(@NonNull LayoutInflater inflater) {
      // The resulting root is unattached and has no container layout parameters.
      return inflate(inflater, null, false);
   }
}
