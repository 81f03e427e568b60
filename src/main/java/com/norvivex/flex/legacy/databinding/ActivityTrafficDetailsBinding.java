/*
 * Binds the traffic-details layout, whose ConstraintLayout root is the only view the holder keeps.
 * bind requires nineteen child IDs (TextViews, ImageViews, two Guidelines and an AppCompat
 * Toolbar), checked in the order of their names sorted as text. Lookups stop at the first absent
 * ID, which is named in a NullPointerException. Callers that need the children must find them
 * again by ID from the root.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityTrafficDetailsBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  /**
   * Keeps only the root; no child reference is passed in here.
   */
  public ActivityTrafficDetailsBinding(ConstraintLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static ActivityTrafficDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityTrafficDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is done by the addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_traffic_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityTrafficDetailsBinding bind(View rootView) {
    // Required child views are looked up in turn; the first missing one is reported.
    int id;
    // id is set before every lookup so the code after the block can name the failure. For example,
    // if only imageView4 is missing, the scan passes the ten IDs before it, breaks there, and
    // reports imageView4.
    missingId: {
      id = R.id.flex_down_tv;
      TextView flexDownTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (flexDownTv == null) {
        break missingId;
      }

      id = R.id.flex_up_tv;
      TextView flexUpTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (flexUpTv == null) {
        break missingId;
      }

      id = R.id.greenbar_iv;
      ImageView greenbarIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (greenbarIv == null) {
        break missingId;
      }

      // Guidelines are Views inside a ConstraintLayout and are found by ID like the others; a
      // missing one fails binding the same way.
      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      // The cast targets the AppCompat Toolbar, so a platform Toolbar under this ID would throw
      // ClassCastException rather than hit the null check.
      id = R.id.id_toolbar;
      Toolbar idToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (idToolbar == null) {
        break missingId;
      }

      // The numeric suffixes are ordered as text here, so imageView11 to imageView14 come before
      // imageView4.
      id = R.id.imageView11;
      ImageView imageView11 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.imageView13;
      ImageView imageView13 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      id = R.id.imageView14;
      ImageView imageView14 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.lone_down_tv;
      TextView loneDownTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loneDownTv == null) {
        break missingId;
      }

      id = R.id.lone_up_tv;
      TextView loneUpTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loneUpTv == null) {
        break missingId;
      }

      id = R.id.redbar_iv;
      ImageView redbarIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (redbarIv == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.totData_tv;
      TextView totDataTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totDataTv == null) {
        break missingId;
      }

      // The children found above are not stored; only the root, cast to ConstraintLayout, is
      // wrapped.
      return new ActivityTrafficDetailsBinding((ConstraintLayout) rootView);
    }
    // Reached only by a break, with id naming the first child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
