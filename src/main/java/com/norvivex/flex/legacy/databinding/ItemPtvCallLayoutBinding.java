/*
 * Inflates or wraps item_ptv_call_layout and resolves the camera, mic and video-off icons, the
 * user name text and the video player. It returns these together with the root. bind also requires
 * constraintLayoutUserVideoPlayer to exist but does not store it. contentLayout is the root itself
 * rather than a looked-up child. Both inflate overloads route through bind, so the two creation
 * paths run the same checks.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.common.view.NorvivexVideoPlayerWrapper;
import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for item_ptv_call_layout. The LinearLayout root doubles as contentLayout, and the player
 * under videoViewPlayer must be a NorvivexVideoPlayerWrapper.
 */
public final class ItemPtvCallLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is the same LinearLayout instance as rootView.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView cameraImageView;

  @NonNull
  public final ImageView micImageView;

  @NonNull
  public final ImageView videoOffImageView;

  @NonNull
  public final TextView userNameTextView;

  /**
   * The view under videoViewPlayer is cast to this type when bind assigns the lookup result.
   */
  @NonNull
  public final NorvivexVideoPlayerWrapper videoPlayer;

  /**
   * bind passes the root twice, once as rootView and once as contentLayout, followed by the
   * children in this order.
   */
  public ItemPtvCallLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ImageView cameraImageView,
      @NonNull ImageView micImageView, @NonNull ImageView videoOffImageView,
      @NonNull TextView userNameTextView, @NonNull NorvivexVideoPlayerWrapper videoPlayer) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.cameraImageView = cameraImageView;
    this.micImageView = micImageView;
    this.videoOffImageView = videoOffImageView;
    this.userNameTextView = userNameTextView;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPtvCallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPtvCallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, with parent supplying layout params. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_ptv_call_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPtvCallLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a non-LinearLayout root throws ClassCastException even
      // if views are also missing.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // This container is required, but it is not passed to the constructor.
      id = R.id.constraintLayoutUserVideoPlayer;
      ConstraintLayout constraintLayoutUserVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutUserVideoPlayer == null) {
        break missingId;
      }

      id = R.id.imageViewUserCamera;
      ImageView cameraImageView = ViewBindings.findChildViewById(rootView, id);
      if (cameraImageView == null) {
        break missingId;
      }

      id = R.id.imageViewUserMic;
      ImageView micImageView = ViewBindings.findChildViewById(rootView, id);
      if (micImageView == null) {
        break missingId;
      }

      id = R.id.imageViewVideoOff;
      ImageView videoOffImageView = ViewBindings.findChildViewById(rootView, id);
      if (videoOffImageView == null) {
        break missingId;
      }

      id = R.id.textViewUserName;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      // The generic lookup is cast at this assignment, so a view of another class under this id
      // throws ClassCastException rather than reaching the null check.
      id = R.id.videoViewPlayer;
      NorvivexVideoPlayerWrapper videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The second cast of rootView repeats one that has already succeeded, so it cannot fail.
      return new ItemPtvCallLayoutBinding((LinearLayout) rootView, contentLayout, cameraImageView,
          micImageView, videoOffImageView, userNameTextView, videoPlayer);
    }
    // id holds the lookup that returned null. For example, a missing user name leaves it as
    // R.id.textViewUserName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
