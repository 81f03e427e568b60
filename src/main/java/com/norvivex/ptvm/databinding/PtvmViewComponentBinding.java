/*
 * Binds the views of the ptvm_view_component layout, which is inflated into an existing parent
 * instead of having a root of its own. inflate adds the layout's views directly to that parent and
 * binds against the parent, so rootView is the container the caller supplied. bind then finds the
 * page-indicator frame, the conference RecyclerView and the pager indicator under that view. It
 * throws on the first one that is absent, naming its id.
 */
package com.norvivex.ptvm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;
import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class PtvmViewComponentBinding implements ViewBinding {
  /**
   * The parent the layout was inflated into, not a view from the layout itself.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout frameLayoutPageIndicator;

  @NonNull
  public final RecyclerView recyclerViewPTVmConference;

  @NonNull
  public final IndefinitePagerIndicator recyclerViewPageIndicator;

  public PtvmViewComponentBinding(@NonNull View rootView,
      @NonNull FrameLayout frameLayoutPageIndicator,
      @NonNull RecyclerView recyclerViewPTVmConference,
      @NonNull IndefinitePagerIndicator recyclerViewPageIndicator) {
    this.rootView = rootView;
    this.frameLayoutPageIndicator = frameLayoutPageIndicator;
    this.recyclerViewPTVmConference = recyclerViewPTVmConference;
    this.recyclerViewPageIndicator = recyclerViewPageIndicator;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PtvmViewComponentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so this explicit test fails fast with a named exception
    // instead of failing later inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this overload attaches, so the layout's views land in parent and the
    // inflater's return value is not needed.
    inflater.inflate(R.layout.ptvm_view_component, parent);
    return bind(parent);
  }

  @NonNull
  public static PtvmViewComponentBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup leaves id on the missing view and jumps past the return to the throw.
    missingId: {
      id = R.id.frameLayoutPageIndicator;
      FrameLayout frameLayoutPageIndicator = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutPageIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerViewPTVmConference;
      RecyclerView recyclerViewPTVmConference = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPTVmConference == null) {
        break missingId;
      }

      id = R.id.recyclerViewPageIndicator;
      IndefinitePagerIndicator recyclerViewPageIndicator = (IndefinitePagerIndicator) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPageIndicator == null) {
        break missingId;
      }

      return new PtvmViewComponentBinding(rootView, frameLayoutPageIndicator,
          recyclerViewPTVmConference, recyclerViewPageIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
