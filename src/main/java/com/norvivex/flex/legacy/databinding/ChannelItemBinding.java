/*
 * Binds the channel_item layout, a FrameLayout row with a setting button, a status container and
 * two text views. bind checks six ids in order and throws a NullPointerException naming the first
 * one missing. The FrameLayout cast sits between the first and second lookups, so which exception
 * a faulty layout produces depends on where it breaks.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ChannelItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView settingButton;

  @NonNull
  public final LinearLayout statusContainer;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final TextView usersCount;

  public ChannelItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView settingButton,
      @NonNull LinearLayout statusContainer, @NonNull TextView channelName,
      @NonNull TextView usersCount) {
    this.rootView = rootView;
    this.settingButton = settingButton;
    this.statusContainer = statusContainer;
    this.channelName = channelName;
    this.usersCount = usersCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true. Inflating with false keeps the returned
    // view as the row root, so bind receives it rather than parent.
    View root = inflater.inflate(R.layout.channel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnSetting;
      ImageView settingButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingButton == null) {
        break missingId;
      }

      // The cast comes after btnSetting is found. A layout missing btnSetting reports that id,
      // while a layout that has btnSetting but a non-FrameLayout root throws ClassCastException
      // here, before any later id is checked.
      FrameLayout rootGroup = (FrameLayout) rootView;

      // llGroupView and llListItem are required but not kept in any field; if either is missing,
      // bind throws with its id.
      id = R.id.llGroupView;
      LinearLayout llGroupView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llGroupView == null) {
        break missingId;
      }

      id = R.id.llListItem;
      LinearLayout llListItem = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llListItem == null) {
        break missingId;
      }

      id = R.id.llStatusContainer;
      LinearLayout statusContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.tvChannel;
      TextView channelName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.tvUsersCount;
      TextView usersCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (usersCount == null) {
        break missingId;
      }

      // rootGroup is the same object as rootView, so getRoot returns the view that was passed to
      // bind.
      return new ChannelItemBinding(rootGroup, settingButton, statusContainer,
          channelName, usersCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
