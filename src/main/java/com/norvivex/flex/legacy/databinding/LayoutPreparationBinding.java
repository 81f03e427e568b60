package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norvivex.flex.ptt100.R;

/**
 * Binding for R.layout.layout_preparation. The root is the clPreparation view itself.
 */
public final class LayoutPreparationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPreparation;

  private LayoutPreparationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPreparation) {
    this.rootView = rootView;
    this.clPreparation = clPreparation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreparationBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_preparation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPreparationBinding bind(@NonNull View rootView) {
    ConstraintLayout clPreparation = (ConstraintLayout) rootView;
    return new LayoutPreparationBinding(clPreparation, clPreparation);
  }
}
