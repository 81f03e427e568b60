/*
 * Wraps fragment_indoor_deeptrain and keeps only its root ConstraintLayout. The inflate overloads
 * pass the new view to bind. bind requires three children in a fixed order, the TrainDroplist, the
 * points counter text and the send progress bar, and only then builds the binding.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.features.indoor.presentation.view_training.TrainDroplist;
import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentIndoorDeeptrainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public FragmentIndoorDeeptrainBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndoorDeeptrainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndoorDeeptrainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left off so the inflater returns the layout root; the parent supplies layout
    // params, and the view is added to it below when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_indoor_deeptrain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndoorDeeptrainBinding bind(@NonNull View rootView) {
    // Looks up the required child views; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The lookup is typed by its target, so a view with this ID that is not a TrainDroplist
      // fails with a cast error rather than the missing-view exception.
      TrainDroplist indoorTrainDroplist = ViewBindings.findChildViewById(rootView, R.id.indoorTrainDroplist);
      if (indoorTrainDroplist == null) {
        id = R.id.indoorTrainDroplist;
        break missingId;
      }

      TextView indoorTrainPointsCounter = ViewBindings.findChildViewById(rootView, R.id.indoorTrainPointsCounter);
      if (indoorTrainPointsCounter == null) {
        id = R.id.indoorTrainPointsCounter;
        break missingId;
      }

      // Checked last. If the counter and the progress bar are both absent, the exception names
      // indoorTrainPointsCounter, because the first failure stops the block.
      ProgressBar indoorTrainSendProgress = ViewBindings.findChildViewById(rootView, R.id.indoorTrainSendProgress);
      if (indoorTrainSendProgress == null) {
        id = R.id.indoorTrainSendProgress;
        break missingId;
      }

      // None of the three children is stored. The root cast is the final step, so all three must
      // exist before a wrong root type can show up as ClassCastException.
      return new FragmentIndoorDeeptrainBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
