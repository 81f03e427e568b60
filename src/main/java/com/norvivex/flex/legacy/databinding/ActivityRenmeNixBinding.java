/*
 * Binds the layout inflated from activity_remote_picture, whose RelativeLayout root holds a
 * SurfaceView preview exposed as a field. bind checks first for a ScrollView with ID
 * myImageViewText and then for the preview, and throws a NullPointerException naming the first
 * absent ID. The ScrollView must be present, but the holder does not keep it.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityRenmeNixBinding implements ViewBinding {
  public final RelativeLayout rootLayout;

  public final SurfaceView preview;

  public ActivityRenmeNixBinding(RelativeLayout rootLayout,
      SurfaceView preview) {
    this.rootLayout = rootLayout;
    this.preview = preview;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static ActivityRenmeNixBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityRenmeNixBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach stays false in inflate and the addView below attaches the root, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_remote_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityRenmeNixBinding bind(View rootView) {
    // Required child views are looked up in turn; the first missing one is reported.
    int id;
    // myImageViewText is checked first, so if both views are missing the exception names it rather
    // than preview.
    missingId: {
      id = R.id.myImageViewText;
      ScrollView myImageViewText = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (myImageViewText == null) {
        break missingId;
      }

      id = R.id.preview;
      SurfaceView preview = (SurfaceView) ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      return new ActivityRenmeNixBinding((RelativeLayout) rootView, preview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
