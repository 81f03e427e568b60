/*
 * Binds the channel_zone_dialog layout, whose root is a CardView holding a cancel control, a
 * RecyclerView and a title. inflate passes the detached tree to bind. bind checks four ids in
 * order and throws a NullPointerException naming the first one missing, then casts the root.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ChannelZoneDialogBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Typed as TextView, so either a plain TextView or a Button, which extends TextView, fits the
   * buttonCancel id.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final TextView zoneTitle;

  public ChannelZoneDialogBinding(@NonNull CardView rootView, @NonNull TextView cancelButton,
      @NonNull RecyclerView contentList, @NonNull TextView zoneTitle) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.contentList = contentList;
    this.zoneTitle = zoneTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelZoneDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelZoneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true; otherwise addView would be called on
    // null.
    View root = inflater.inflate(R.layout.channel_zone_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelZoneDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonCancel;
      TextView cancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      RecyclerView contentList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      // imageCancel is checked for presence only: if it is absent, bind throws, though no field
      // keeps it.
      id = R.id.imageCancel;
      ImageView imageCancel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageCancel == null) {
        break missingId;
      }

      id = R.id.zoneTitle;
      TextView zoneTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (zoneTitle == null) {
        break missingId;
      }

      // The CardView cast runs last, so a layout that is both missing an id and has a wrong root
      // type reports the missing id.
      return new ChannelZoneDialogBinding((CardView) rootView, cancelButton, contentList,
          zoneTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
