/*
 * Binds the waypoint-creation layout and exposes the root plus the eleven views found under it.
 * inflate produces the tree and passes it to bind. bind looks up the required views in a fixed
 * order: four buttons, the color picker, two hints, the description, the expand image, the name
 * and the title. It builds the binding only when all are found. The root ConstraintLayout is
 * stored twice, as rootView and as layout, and any missing view ends the chain with a
 * NullPointerException naming it.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.features.map.waypoints.views.ColorPicker;
import com.norvivex.flex.ptt100.R;

/**
 * A view binding for the {@link com.norvivex.flex.ptt100.R.layout.fragment_waypoint_create}
 * layout resource.
 */
public final class FragmentWaypointCreateBinding implements ViewBinding {
  /**
   * Same object as layout; both come from the single cast in bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A view reference of buttonAdd.
   */
  @NonNull
  public final Button buttonAdd;

  /**
   * A view reference of buttonCancel.
   */
  @NonNull
  public final Button buttonCancel;

  /**
   * A view reference of buttonOk.
   */
  @NonNull
  public final Button buttonOk;

  /**
   * A view reference of buttonRemove.
   */
  @NonNull
  public final Button buttonRemove;

  /**
   * A view reference of layout.
   */
  @NonNull
  public final ConstraintLayout layout;

  /**
   * A view reference of colorPicker.
   */
  @NonNull
  public final ColorPicker colorPicker;

  /**
   * A view reference of colorPickerHint.
   */
  @NonNull
  public final TextView colorPickerHint;

  /**
   * A view reference of createWaypointHint.
   */
  @NonNull
  public final TextView createWaypointHint;

  /**
   * A view reference of description.
   */
  @NonNull
  public final EditText description;

  /**
   * A view reference of ivWaypointFragmentExpand.
   */
  @NonNull
  public final ImageView expandIcon;

  /**
   * A view reference of name.
   */
  @NonNull
  public final EditText name;

  /**
   * A view reference of title.
   */
  @NonNull
  public final TextView title;

  /**
   * Arguments are stored as given with no checks. Callers that skip bind must pass matching views
   * from one tree themselves.
   */
  public FragmentWaypointCreateBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final Button buttonAdd, @NonNull final Button buttonCancel,
      @NonNull final Button buttonOk, @NonNull final Button buttonRemove, @NonNull final ConstraintLayout layout,
      @NonNull final ColorPicker colorPicker, @NonNull final TextView colorPickerHint,
      @NonNull final TextView createWaypointHint, @NonNull final EditText description,
      @NonNull final ImageView expandIcon, @NonNull final EditText name,
      @NonNull final TextView title) {
    this.rootView = rootView;
    this.buttonAdd = buttonAdd;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.buttonRemove = buttonRemove;
    this.layout = layout;
    this.colorPicker = colorPicker;
    this.colorPickerHint = colorPickerHint;
    this.createWaypointHint = createWaypointHint;
    this.description = description;
    this.expandIcon = expandIcon;
    this.name = name;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaypointCreateBinding inflate(@NonNull final LayoutInflater layoutInflater) {
    // Delegates with no parent and no attaching, so the returned root gets no layout parameters
    // from a parent.
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public static FragmentWaypointCreateBinding inflate(@NonNull final LayoutInflater layoutInflater,
      @Nullable final ViewGroup viewGroup, final boolean b) {
    // attachToRoot false makes inflate return the layout's own root. viewGroup, if given, still
    // supplies layout parameters, and b decides attachment on the next lines.
    final View inflate = layoutInflater.inflate(R.layout.fragment_waypoint_create, viewGroup, false);
    if (b) {
      viewGroup.addView(inflate);
    }
    return bind(inflate);
  }

  @NonNull
  public static FragmentWaypointCreateBinding bind(@NonNull final View view) {
    // id is updated before each lookup so the final throw names whichever view was missing first.
    // For example, with buttonAdd, buttonCancel and buttonOk present but buttonRemove absent, the
    // message names buttonRemove.
    int id = R.id.buttonAdd;
    final Button button = (Button) ViewBindings.findChildViewById(view, R.id.buttonAdd);
    if (button != null) {
      id = R.id.buttonCancel;
      final Button button2 = (Button) ViewBindings.findChildViewById(view, R.id.buttonCancel);
      if (button2 != null) {
        id = R.id.buttonOk;
        final Button button3 = (Button) ViewBindings.findChildViewById(view, R.id.buttonOk);
        if (button3 != null) {
          id = R.id.buttonRemove;
          final Button button4 = (Button) ViewBindings.findChildViewById(view, R.id.buttonRemove);
          if (button4 != null) {
            // The cast happens only after all four buttons are found, and this one reference
            // becomes both rootView and layout.
            final ConstraintLayout layout = (ConstraintLayout) view;
            id = R.id.colorPicker;
            final ColorPicker colorPicker = (ColorPicker) ViewBindings.findChildViewById(view, R.id.colorPicker);
            if (colorPicker != null) {
              id = R.id.colorPickerHint;
              final TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.colorPickerHint);
              if (textView != null) {
                id = R.id.createWaypointHint;
                final TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.createWaypointHint);
                if (textView2 != null) {
                  id = R.id.description;
                  final EditText editText = (EditText) ViewBindings.findChildViewById(view, R.id.description);
                  if (editText != null) {
                    id = R.id.ivWaypointFragmentExpand;
                    // The view found under this id is stored in the field expandIcon.
                    final ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivWaypointFragmentExpand);
                    if (imageView != null) {
                      id = R.id.name;
                      final EditText editText2 = (EditText) ViewBindings.findChildViewById(view, R.id.name);
                      if (editText2 != null) {
                        // This id constant comes from the io.sentry.android R class rather than
                        // the app's R, unlike the other ids looked up here.
                        id = io.sentry.android.R.id.title;
                        final TextView textView3 = (TextView) ViewBindings.findChildViewById(view, io.sentry.android.R.id.title);
                        if (textView3 != null) {
                          // Argument order must match the constructor: the root appears first and
                          // again as the sixth argument, for layout.
                          return new FragmentWaypointCreateBinding(layout, button, button2, button3, button4, layout, colorPicker, textView, textView2, editText, imageView, editText2, textView3);
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached from any failed lookup; getResourceName renders the id as its full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }
}
