/*
 * Binds the alarm-screen layout. inflate creates the view tree and hands it to bind. bind requires
 * a stop button, two text views and an AlarmClockView under the root, then wraps only the root
 * ConstraintLayout, so callers reach those children through getRoot. A missing child makes bind
 * throw, naming the first absent id.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.features.yellow_alarm.AlarmClockView;
import com.norvivex.flex.ptt100.R;

/**
 * A view binding for the {@link com.norvivex.flex.ptt100.R.layout.fragment_yellow_alarm} layout
 * resource.
 */
public final class FragmentCalriRenBinding implements ViewBinding {
  /**
   * The layout's top view, as cast in bind; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  public FragmentCalriRenBinding(@NonNull final ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalriRenBinding inflate(@NonNull final LayoutInflater layoutInflater) {
    // With no parent there is nothing to attach to, so this overload always inflates a detached
    // tree.
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public static FragmentCalriRenBinding inflate(@NonNull final LayoutInflater layoutInflater,
      @Nullable final ViewGroup viewGroup, final boolean b) {
    // Inflating with attachToRoot false returns the inflated root rather than the parent. The
    // parent, when given, only supplies layout parameters, and attaching is done separately below
    // when b is true.
    final View inflate = layoutInflater.inflate(R.layout.fragment_yellow_alarm, viewGroup, false);
    if (b) {
      viewGroup.addView(inflate);
    }
    return bind(inflate);
  }

  @NonNull
  public static FragmentCalriRenBinding bind(@NonNull final View view) {
    // id always holds the id being checked, so a failed lookup leaves it naming that view. For
    // example, if the button exists but tvCalriRenAlertText does not, id is that text id at the
    // throw.
    int id = R.id.btnCalriRenStop;
    final Button button = (Button) ViewBindings.findChildViewById(view, R.id.btnCalriRenStop);
    if (button != null) {
      // The root cast comes after the button check, so a missing button is reported before a root
      // of another type would raise ClassCastException.
      final ConstraintLayout constraintLayout = (ConstraintLayout) view;
      id = R.id.tvCalriRenAlertText;
      final TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tvCalriRenAlertText);
      if (textView != null) {
        id = R.id.tvCalriRenDescriptionText;
        final TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tvCalriRenDescriptionText);
        if (textView2 != null) {
          id = R.id.viewCalriRenClock;
          final AlarmClockView alarmClockView = (AlarmClockView) ViewBindings.findChildViewById(view, R.id.viewCalriRenClock);
          if (alarmClockView != null) {
            return new FragmentCalriRenBinding(constraintLayout);
          }
        }
      }
    }
    // getResourceName turns the numeric id left in id into its full package, type and entry name
    // for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }
}
