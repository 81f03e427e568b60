/*
 * Wraps the root LinearLayout of the item_screen_status layout and, on bind, checks that three
 * child views exist, although only the root is kept. Callers either inflate the layout through an
 * inflate overload, which then hands the new view to bind, or pass an already inflated view
 * straight to bind; getRoot returns the stored root.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ItemScreenStatusBinding implements ViewBinding {
   public final LinearLayout rootView;

   public ItemScreenStatusBinding(LinearLayout rootView) {
      this.rootView = rootView;
   }

   public static ItemScreenStatusBinding bind(View rootView) {
      // id always holds the ID currently being checked, so the exception below names the first
      // missing view; for example, a missing item_status_value leaves id at
      // R.id.item_status_value.
      int id = R.id.item_status_sub_container;
      if ((LinearLayout)ViewBindings.findChildViewById(rootView, R.id.item_status_sub_container) != null) {
         id = R.id.item_status_title;
         if ((TextView)ViewBindings.findChildViewById(rootView, R.id.item_status_title) != null) {
            id = R.id.item_status_value;
            if ((TextView)ViewBindings.findChildViewById(rootView, R.id.item_status_value) != null) {
               // The cast throws ClassCastException if the layout root is not a LinearLayout.
               return new ItemScreenStatusBinding((LinearLayout)rootView);
            }
         }
      }

      // Reached only when some required child lookup returned null; the message carries the full
      // resource name of the ID left in id.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ItemScreenStatusBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static ItemScreenStatusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToParent false makes the layout root the returned view, not the
      // parent, so bind checks the right view; attaching is done by hand below and then needs a
      // non-null parent.
      View root = inflater.inflate(R.layout.item_screen_status, parent, false);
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
