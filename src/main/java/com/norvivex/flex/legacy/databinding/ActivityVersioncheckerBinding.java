/*
 * Wraps the version-checker layout, a FrameLayout root exposed as the only field, with no child
 * lookups in bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityVersioncheckerBinding implements ViewBinding {
  public final FrameLayout rootLayout;

  public ActivityVersioncheckerBinding(FrameLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static ActivityVersioncheckerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityVersioncheckerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is handled by the addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_versionchecker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityVersioncheckerBinding bind(View rootView) {
    // Casting null does not throw, so without this check a null view would give a binding whose
    // root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityVersioncheckerBinding((FrameLayout) rootView);
  }
}
