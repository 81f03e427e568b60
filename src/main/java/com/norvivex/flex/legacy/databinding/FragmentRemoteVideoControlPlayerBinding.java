/*
 * Binds the fragment_remote_video_control_player layout. inflate creates the tree and hands it to
 * bind, which verifies that six child ids exist and casts them. bind then builds an object keeping
 * the root, the event text, the audio toggle layout and button, and the player wrapper view. Any
 * absent id ends in a NullPointerException naming it, so bind never returns a binding with missing
 * views.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.common.view.NorvivexVideoPlayerWrapper;
import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentRemoteVideoControlPlayerBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final TextView eventTextVideo;

  public final ConstraintLayout audioOnOfLayout;

  public final ImageView audioOnOfButton;

  public final NorvivexVideoPlayerWrapper videoViewPlayer;

  /**
   * The audio layout comes before the audio button here, unlike the order in which bind finds
   * them. The final call in bind must match this signature by position.
   */
  public FragmentRemoteVideoControlPlayerBinding(ConstraintLayout rootLayout,
      TextView eventTextVideo, ConstraintLayout audioOnOfLayout,
      ImageView audioOnOfButton, NorvivexVideoPlayerWrapper videoViewPlayer) {
    this.rootLayout = rootLayout;
    this.eventTextVideo = eventTextVideo;
    this.audioOnOfLayout = audioOnOfLayout;
    this.audioOnOfButton = audioOnOfButton;
    this.videoViewPlayer = videoViewPlayer;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static FragmentRemoteVideoControlPlayerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentRemoteVideoControlPlayerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand when asked. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_remote_video_control_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentRemoteVideoControlPlayerBinding bind(View rootView) {
    int id;
    // Each id is assigned before its lookup, so breaking out of this block leaves id naming the
    // missing view for the message below.
    missingId: {
      id = R.id.eventTextVideo;
      TextView eventTextVideo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eventTextVideo == null) {
        break missingId;
      }

      // Cast without lookup: the passed view must itself be a ConstraintLayout, or this throws
      // ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // imageView2 and videoViewContainer are checked for presence only and then dropped.
      id = R.id.imageView2;
      ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.player_audio_on_of_button;
      ImageView audioOnOfButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (audioOnOfButton == null) {
        break missingId;
      }

      id = R.id.player_audio_on_of_layout;
      ConstraintLayout playerAudioOnOfLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (playerAudioOnOfLayout == null) {
        break missingId;
      }

      id = R.id.videoViewContainer;
      FrameLayout videoViewContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoViewContainer == null) {
        break missingId;
      }

      id = R.id.videoViewPlayer;
      NorvivexVideoPlayerWrapper videoViewPlayer = (NorvivexVideoPlayerWrapper) ViewBindings.findChildViewById(rootView, id);
      if (videoViewPlayer == null) {
        break missingId;
      }

      // The view with id player_audio_on_of_layout is stored as audioOnOfLayout, without the
      // player prefix of its id.
      return new FragmentRemoteVideoControlPlayerBinding(rootLayout,
          eventTextVideo, playerAudioOnOfLayout, audioOnOfButton, videoViewPlayer);
    }
    // id still holds the value set just before the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
