/*
 * Binds the tour item layout. inflate creates the tree and delegates to bind. bind requires two
 * image views and two text views under the root ConstraintLayout, then wraps only the root, so
 * children are reached through getRoot. The first missing child raises a NullPointerException
 * naming its id.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

/**
 * A view binding for the {@link com.norvivex.flex.ptt100.R.layout.guard_tour_item} layout resource.
 */
public final class WelsaFenItemBinding implements ViewBinding {
  /**
   * The item's root, cast at the start of bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  public WelsaFenItemBinding(@NonNull final ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WelsaFenItemBinding inflate(@NonNull final LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  @NonNull
  public static WelsaFenItemBinding inflate(@NonNull final LayoutInflater layoutInflater,
      @Nullable final ViewGroup viewGroup, final boolean b) {
    // Inflates detached so the item root is returned; with b true it is then added to viewGroup.
    final View inflate = layoutInflater.inflate(R.layout.guard_tour_item, viewGroup, false);
    if (b) {
      viewGroup.addView(inflate);
    }
    return bind(inflate);
  }

  @NonNull
  public static WelsaFenItemBinding bind(@NonNull final View view) {
    // The cast comes first, so a root of another type fails with ClassCastException before any
    // child is checked.
    final ConstraintLayout constraintLayout = (ConstraintLayout) view;
    // id records the view being sought. For example, if both icons exist but
    // tvWelsaFenItemDescription does not, the exception names that description id.
    int id = R.id.ivWelsaFenItemIcon;
    final ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivWelsaFenItemIcon);
    if (imageView != null) {
      id = R.id.ivWelsaFenItemModeIcon;
      final ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.ivWelsaFenItemModeIcon);
      if (imageView2 != null) {
        id = R.id.tvWelsaFenItemDescription;
        final TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tvWelsaFenItemDescription);
        if (textView != null) {
          id = R.id.tvWelsaFenItemTitle;
          final TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tvWelsaFenItemTitle);
          if (textView2 != null) {
            return new WelsaFenItemBinding(constraintLayout);
          }
        }
      }
    }
    // getResourceName expands the remaining id into its full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }
}
