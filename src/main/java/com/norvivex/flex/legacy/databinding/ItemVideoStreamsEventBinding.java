/*
 * Binds the item_video_streams_event layout, a LinearLayout root with an icon and a title. The
 * root doubles as the item container, so two fields hold the same view. The bind method checks the
 * icon first and then the title, throwing a NullPointerException naming the first one missing;
 * both inflate overloads end in bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ItemVideoStreamsEventBinding implements ViewBinding {
   public final LinearLayout rootView;
   public final AppCompatImageView icon;
   /**
    * Always the same object as rootView, since bind passes the cast root for both.
    */
   public final LinearLayout container;
   public final TextView title;

   public ItemVideoStreamsEventBinding(LinearLayout rootView, AppCompatImageView icon, LinearLayout container, TextView title) {
      this.rootView = rootView;
      this.icon = icon;
      this.container = container;
      this.title = title;
   }

   public static ItemVideoStreamsEventBinding bind(View rootView) {
      // id starts at the icon's ID, so a missing icon is reported by that name.
      int id = R.id.ivVideoStreamsItemIcon;
      AppCompatImageView icon = (AppCompatImageView)ViewBindings.findChildViewById(rootView, R.id.ivVideoStreamsItemIcon);
      if (icon != null) {
         // The root layout also serves as the item container.
         LinearLayout container = (LinearLayout)rootView;
         TextView title = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvVideoStreamsItemTitle);
         if (title != null) {
            return new ItemVideoStreamsEventBinding(container, icon, container, title);
         }

         // id moves to the title's ID only after the title lookup fails, so the message names the
         // title rather than the icon; for example, icon present and title missing reports
         // tvVideoStreamsItemTitle.
         id = R.id.tvVideoStreamsItemTitle;
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ItemVideoStreamsEventBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static ItemVideoStreamsEventBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The inflated view is the layout root because attach is false; with attachToParent true,
      // the addView below needs a non-null parent.
      View root = inflater.inflate(R.layout.item_video_streams_event, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   public final View getRoot() {
      return this.rootView;
   }
}
