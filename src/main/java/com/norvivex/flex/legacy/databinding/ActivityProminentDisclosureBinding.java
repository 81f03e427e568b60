/*
 * Wraps the prominent-disclosure layout, whose FrameLayout root is the only field; bind wraps the
 * view without looking up any children.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityProminentDisclosureBinding implements ViewBinding {
  public final FrameLayout rootLayout;

  public ActivityProminentDisclosureBinding(FrameLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static ActivityProminentDisclosureBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityProminentDisclosureBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is left to the addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_prominent_disclosure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityProminentDisclosureBinding bind(View rootView) {
    // Casting null does not throw, so without this check a null view would give a binding whose
    // root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the view is not a FrameLayout.
    return new ActivityProminentDisclosureBinding((FrameLayout) rootView);
  }
}
