/*
 * Inflates the fragment_big_ptt layout and wraps its root ConstraintLayout in a binding object.
 * inflate builds the view tree and hands it to bind, which looks up seventeen child ids in a fixed
 * order. bind stops at the first id that is absent and throws a NullPointerException naming it.
 * The binding exposes only the root, not the children, and holds no other state, so each bind call
 * repeats the full set of lookups.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.common.view.AudioInputWaveView;
import com.norvivex.flex.ptt100.R;

public final class FragmentBigPttBinding implements ViewBinding {
  /**
   * The inflated layout's top view; it is the only view this binding holds, and getRoot returns
   * it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  public FragmentBigPttBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is left
   * detached.
   */
  @NonNull
  public static FragmentBigPttBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBigPttBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a non-null parent supply layout params without attaching; attaching is
    // left to the addView below.
    View root = inflater.inflate(R.layout.fragment_big_ptt, parent, false);
    // attachToParent true requires a non-null parent, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when a child is missing the exception comes after the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentBigPttBinding bind(@NonNull View rootView) {
    // Every child view must be present; otherwise the first missing id is reported.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried;
    // reaching the return means all seventeen were found. For example, if audioInputWaveView and
    // btn_toggle_encryption exist but guideline2 does not, id is R.id.guideline2 at the break.
    missingId: {
      id = R.id.audioInputWaveView;
      AudioInputWaveView audioInputWaveView = ViewBindings.findChildViewById(rootView, id);
      if (audioInputWaveView == null) {
        break missingId;
      }
      // The cast sits after the first lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException only once audioInputWaveView has been found; if that view is missing,
      // the NullPointerException comes first.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.btn_toggle_encryption;
      FrameLayout btnToggleEncryption = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleEncryption == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.img_btn_ptt;
      ImageView imgBtnPtt = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnPtt == null) {
        break missingId;
      }

      id = R.id.iv_encryption_status;
      ImageView ivEncryptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivEncryptionStatus == null) {
        break missingId;
      }

      id = R.id.iv_toggle_icon;
      ImageView ivToggleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToggleIcon == null) {
        break missingId;
      }

      id = R.id.ptt_emergency_button;
      FrameLayout pttEmergencyButton = ViewBindings.findChildViewById(rootView, id);
      if (pttEmergencyButton == null) {
        break missingId;
      }

      id = R.id.ptt_emergency_image;
      ImageView pttEmergencyImage = ViewBindings.findChildViewById(rootView, id);
      if (pttEmergencyImage == null) {
        break missingId;
      }

      id = R.id.soundPoolTrack;
      TextView soundPoolTrack = ViewBindings.findChildViewById(rootView, id);
      if (soundPoolTrack == null) {
        break missingId;
      }

      id = R.id.tv_active_timer;
      TextView tvActiveTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveTimer == null) {
        break missingId;
      }

      id = R.id.tvChannelVerySmallScreen;
      TextView tvChannelVerySmallScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelVerySmallScreen == null) {
        break missingId;
      }

      id = R.id.tv_directInfo;
      TextView tvDirectInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDirectInfo == null) {
        break missingId;
      }

      id = R.id.tvGrantedChannel;
      TextView tvGrantedChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvGrantedChannel == null) {
        break missingId;
      }

      id = R.id.tvGrantedUser;
      TextView tvGrantedUser = ViewBindings.findChildViewById(rootView, id);
      if (tvGrantedUser == null) {
        break missingId;
      }

      id = R.id.tvPtt;
      TextView tvPtt = ViewBindings.findChildViewById(rootView, id);
      if (tvPtt == null) {
        break missingId;
      }

      id = R.id.userTrack;
      TextView userTrack = ViewBindings.findChildViewById(rootView, id);
      if (userTrack == null) {
        break missingId;
      }

      // The children found above are not stored; only root reaches the binding.
      return new FragmentBigPttBinding(root);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message ends
    // in a name such as id/guideline2 rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
