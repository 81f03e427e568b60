/*
 * Inflates view_emergency_badged straight into a caller-supplied parent, then binds the parent
 * itself, so the parent becomes the binding's root. bind requires six ids in order and keeps the
 * events card, the event list, the badge text and a nested ItemIncomingEmergencyEventBinding for
 * the main item. The main-item card and the badge holder must exist but are not kept.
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

public final class ViewEmergencyBadgedBinding implements ViewBinding {
  /**
   * The root is typed as a plain View because it is whatever parent was passed to inflate, not a
   * view created from this layout.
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
   * This nested binding is built by bind from the llIncomingEmergencyMainItem child.
   */
  @NonNull
  public final ItemIncomingEmergencyEventBinding mainItem;

  /**
   * The parameter order puts mainItem before events and badge, unlike the field order.
   */
  public ViewEmergencyBadgedBinding(@NonNull View rootView, @NonNull CardView eventsContainer,
      @NonNull ItemIncomingEmergencyEventBinding mainItem, @NonNull RecyclerView events,
      @NonNull TextView badge) {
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
  public static ViewEmergencyBadgedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cvIncomingEmergencyEventsContainer;
      CardView eventsContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventsContainer == null) {
        break missingId;
      }

      id = R.id.cvIncomingEmergencyMainItemContainer;
      CardView cvIncomingEmergencyMainItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvIncomingEmergencyMainItemContainer == null) {
        break missingId;
      }

      id = R.id.llIncomingEmergencyBadgeHolder;
      LinearLayout llIncomingEmergencyBadgeHolder = ViewBindings.findChildViewById(rootView, id);
      if (llIncomingEmergencyBadgeHolder == null) {
        break missingId;
      }

      id = R.id.llIncomingEmergencyMainItem;
      View llIncomingEmergencyMainItem = ViewBindings.findChildViewById(rootView, id);
      if (llIncomingEmergencyMainItem == null) {
        break missingId;
      }
      // The nested bind runs before rvIncomingEmergencyEvents and tvIncomingEmergencyBadge are
      // checked. Its own missing-view error therefore takes the place of theirs and propagates
      // unchanged.
      ItemIncomingEmergencyEventBinding binding_llIncomingEmergencyMainItem = ItemIncomingEmergencyEventBinding.bind(llIncomingEmergencyMainItem);

      id = R.id.rvIncomingEmergencyEvents;
      RecyclerView events = ViewBindings.findChildViewById(rootView, id);
      if (events == null) {
        break missingId;
      }

      id = R.id.tvIncomingEmergencyBadge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // The root is passed without a cast, so any View type is accepted as root.
      return new ViewEmergencyBadgedBinding(rootView, eventsContainer,
          binding_llIncomingEmergencyMainItem, events, badge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * There is no overload without a parent, because the layout's content is always added into it.
   */
  @NonNull
  public static ViewEmergencyBadgedBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check makes a null parent fail here with the message "parent" instead of
    // inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. bind then looks up the
    // required ids among the parent's children and their subtrees.
    inflater.inflate(R.layout.view_emergency_badged, parent);
    return bind(parent);
  }
}
