/*
 * Binds the channel_zone_item layout, a ConstraintLayout root with a mark icon and a zone name.
 * The root also serves as itemLayout, so only the two children are looked up. A missing child
 * makes bind throw a NullPointerException naming its id.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ChannelZoneItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Not looked up separately: bind passes the root for both rootView and itemLayout, so the two
   * fields always refer to one object.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final ImageView markIcon;

  @NonNull
  public final TextView zoneName;

  public ChannelZoneItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemLayout, @NonNull ImageView markIcon,
      @NonNull TextView zoneName) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.markIcon = markIcon;
    this.zoneName = zoneName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelZoneItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelZoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.channel_zone_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelZoneItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a non-ConstraintLayout root throws ClassCastException
      // before the child ids are checked.
      ConstraintLayout rootGroup = (ConstraintLayout) rootView;

      id = R.id.iv_mark;
      ImageView markIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (markIcon == null) {
        break missingId;
      }

      id = R.id.tv_zone_name;
      TextView zoneName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (zoneName == null) {
        break missingId;
      }

      return new ChannelZoneItemBinding(rootGroup, rootGroup, markIcon, zoneName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
