/*
 * Binds the tour-point card layout. inflate creates the tree and delegates to bind. bind requires
 * six children under the CardView root: an icon, two lines, an oval, a time and a title. It keeps
 * only the two lines along with the root. The first child not found raises a NullPointerException
 * naming it.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import io.sentry.android.R;

/**
 * A view binding for the {@link com.norvivex.flex.ptt100.R.layout.guard_tour_point} layout
 * resource.
 */
public final class WelsaFenPointBinding implements ViewBinding {
  /**
   * The card root, cast in bind only after all six children are found.
   */
  @NonNull
  public final CardView rootView;

  /**
   * A view reference of lineBottom.
   */
  @NonNull
  public final View bottomLine;

  /**
   * A view reference of lineTop.
   */
  @NonNull
  public final View topLine;

  public WelsaFenPointBinding(@NonNull final CardView rootView, @NonNull final View bottomLine,
      @NonNull final View topLine) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WelsaFenPointBinding inflate(@NonNull final LayoutInflater layoutInflater) {
    // Inflates with no parent and never attaches.
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public static WelsaFenPointBinding inflate(@NonNull final LayoutInflater layoutInflater,
      @Nullable final ViewGroup viewGroup, final boolean b) {
    // The layout constant is written with the full app package because R in this file refers to
    // the imported io.sentry.android R class.
    final View inflate = layoutInflater.inflate(com.norvivex.flex.ptt100.R.layout.guard_tour_point, viewGroup, false);
    if (b) {
      viewGroup.addView(inflate);
    }
    return bind(inflate);
  }

  @NonNull
  public static WelsaFenPointBinding bind(@NonNull final View view) {
    // The unqualified R.id constants here (icon, time, title) come from the imported
    // io.sentry.android R, while lineBottom, lineTop and oval use the app's R. id follows each
    // lookup so the throw names the first missing view, for example oval if both lines exist but
    // oval does not.
    int id = R.id.icon;
    if ((ImageView)ViewBindings.findChildViewById(view, R.id.icon) != null) {
      id = com.norvivex.flex.ptt100.R.id.lineBottom;
      final View view2 = ViewBindings.findChildViewById(view, com.norvivex.flex.ptt100.R.id.lineBottom);
      if (view2 != null) {
        id = com.norvivex.flex.ptt100.R.id.lineTop;
        final View view3 = ViewBindings.findChildViewById(view, com.norvivex.flex.ptt100.R.id.lineTop);
        if (view3 != null) {
          id = com.norvivex.flex.ptt100.R.id.oval;
          // The oval, like the icon, time and title, only has to exist and is not stored.
          if ((ImageView)ViewBindings.findChildViewById(view, com.norvivex.flex.ptt100.R.id.oval) != null) {
            id = R.id.time;
            if ((TextView)ViewBindings.findChildViewById(view, R.id.time) != null) {
              id = R.id.title;
              if ((TextView)ViewBindings.findChildViewById(view, R.id.title) != null) {
                // The CardView cast comes last, so a wrong root type only shows up once every
                // child check has passed.
                return new WelsaFenPointBinding((CardView)view, view2, view3);
              }
            }
          }
        }
      }
    }
    // getResourceName renders the missing id as its full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }
}
