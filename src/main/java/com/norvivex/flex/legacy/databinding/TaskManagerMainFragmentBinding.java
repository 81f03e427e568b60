/*
 * Wraps the FrameLayout root of the task_manager_main_fragment layout, either from a fresh inflate
 * or from an existing view passed to bind, and returns it through getRoot. bind looks up no child
 * views, so it only checks the root.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class TaskManagerMainFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public TaskManagerMainFragmentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskManagerMainFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails here with ClassCastException.
    return new TaskManagerMainFragmentBinding((FrameLayout) rootView);
  }

  @NonNull
  public static TaskManagerMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskManagerMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent so that the parent's layout params apply, but false so that
    // nothing is attached yet. The view is added only when attachToParent is true, and that case
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.task_manager_main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
