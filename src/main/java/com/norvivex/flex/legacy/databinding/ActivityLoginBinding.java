/*
 * Wraps the activity_login layout, whose only bound view is its root FrameLayout. inflate creates
 * the tree and optionally attaches it, and bind checks no children.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvivex.flex.ptt100.R;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;

public final class ActivityLoginBinding implements ViewBinding {
  public final FrameLayout rootLayout;

  public ActivityLoginBinding(FrameLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static ActivityLoginBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityLoginBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLoginBinding bind(View rootView) {
    // A null rootView fails here with the message "rootView" rather than at the cast. A non-null
    // root that is not a FrameLayout throws ClassCastException on the next line.
    Objects.requireNonNull(rootView, "rootView");
    FrameLayout rootLayout = (FrameLayout) rootView;
    return new ActivityLoginBinding(rootLayout);
  }
}
