/*
 * Inflates view_video_streams_badged into a caller-supplied parent and binds that parent as the
 * root. bind walks six required ids in a fixed order. It keeps the events card, the event list,
 * the badge text and a nested ItemVideoStreamsEventBinding built from the main-item child. The
 * main-item card and the badge holder only have to exist.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ViewVideoStreamsBadgedBinding implements ViewBinding {
  /**
   * The root is a plain View because it is the parent given to inflate, which can be any
   * ViewGroup.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final CardView eventsContainer;

  @NonNull
  public final RecyclerView events;

  @NonNull
  public final TextView badge;

  /**
   * This nested binding is created in bind from the llVideoStreamsMainItem child; its own checks
   * decide whether bind succeeds.
   */
  @NonNull
  public final ItemVideoStreamsEventBinding mainItem;

  /**
   * mainItem comes third in the parameter list but is assigned last, so callers must follow the
   * parameter order.
   */
  public ViewVideoStreamsBadgedBinding(@NonNull View rootView,
      @NonNull CardView eventsContainer, @NonNull ItemVideoStreamsEventBinding mainItem,
      @NonNull RecyclerView events, @NonNull TextView badge) {
    this.rootView = rootView;
    this.eventsContainer = eventsContainer;
    this.events = events;
    this.badge = badge;
    this.mainItem = mainItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoStreamsBadgedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cvVideoStreamsEventsContainer;
      CardView eventsContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventsContainer == null) {
        break missingId;
      }

      id = R.id.cvVideoStreamsMainItemContainer;
      CardView cvVideoStreamsMainItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvVideoStreamsMainItemContainer == null) {
        break missingId;
      }

      id = R.id.llVideoStreamsBadgeHolder;
      LinearLayout llVideoStreamsBadgeHolder = ViewBindings.findChildViewById(rootView, id);
      if (llVideoStreamsBadgeHolder == null) {
        break missingId;
      }

      id = R.id.llVideoStreamsMainItem;
      View llVideoStreamsMainItem = ViewBindings.findChildViewById(rootView, id);
      if (llVideoStreamsMainItem == null) {
        break missingId;
      }
      // Any missing-view error from the nested bind leaves this method unchanged. It does so
      // before rvVideoStreamsEvents and tvVideoStreamsBadge are checked.
      ItemVideoStreamsEventBinding binding_llVideoStreamsMainItem = ItemVideoStreamsEventBinding.bind(llVideoStreamsMainItem);

      id = R.id.rvVideoStreamsEvents;
      RecyclerView events = ViewBindings.findChildViewById(rootView, id);
      if (events == null) {
        break missingId;
      }

      id = R.id.tvVideoStreamsBadge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // The root is passed without a cast, so no ClassCastException can come from the root type
      // here.
      return new ViewVideoStreamsBadgedBinding(rootView, eventsContainer,
          binding_llVideoStreamsMainItem, events, badge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewVideoStreamsBadgedBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check gives a null parent the message "parent" instead of failing later in the
    // inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // inflate with a parent and no flag attaches the content, so bind searches the parent rather
    // than a separate root view.
    inflater.inflate(R.layout.view_video_streams_badged, parent);
    return bind(parent);
  }
}
