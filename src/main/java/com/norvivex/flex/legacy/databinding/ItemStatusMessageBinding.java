/*
 * Binds the item_status_message layout, a FrameLayout root, by checking eleven child IDs in a
 * fixed order and keeping nine of them as final fields. The bind method stops at the first lookup
 * that returns null and throws a NullPointerException naming that ID, so a returned binding always
 * has every field set. The inflate overloads inflate item_status_message and pass the result to
 * bind, and getRoot returns the FrameLayout. The lookups and fields match ItemTextMessageBinding;
 * only the layout differs.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ItemStatusMessageBinding implements ViewBinding {
   /**
    * The FrameLayout root; bind casts the given view to it, so a root of any other type throws
    * ClassCastException.
    */
   public final FrameLayout rootView;
   public final ImageView confirmationIcon;
   public final ImageView statusIcon;
   public final ConstraintLayout messageView;
   /**
    * Held as an ImageView even though its ID is llStatusContainer; bind casts the found view to
    * ImageView.
    */
   public final ImageView statusContainer;
   public final RadioButton multiSelectRadio;
   public final TextView confirmationText;
   public final TextView date;
   public final LinearLayout messageLayout;
   public final TextView sender;

   public ItemStatusMessageBinding(FrameLayout rootView, ImageView confirmationIcon, ImageView statusIcon, ConstraintLayout messageView, ImageView statusContainer, RadioButton multiSelectRadio, TextView confirmationText, TextView date, LinearLayout messageLayout, TextView sender) {
      this.rootView = rootView;
      this.confirmationIcon = confirmationIcon;
      this.statusIcon = statusIcon;
      this.messageView = messageView;
      this.statusContainer = statusContainer;
      this.multiSelectRadio = multiSelectRadio;
      this.confirmationText = confirmationText;
      this.date = date;
      this.messageLayout = messageLayout;
      this.sender = sender;
   }

   public static ItemStatusMessageBinding bind(View rootView) {
      // id records the lookup in progress; for example, if tvMessage is missing after the first
      // eight checks pass, id is R.id.tvMessage and the exception names it.
      int id = R.id.chat_status;
      // chat_status must exist but is not stored.
      if ((ImageView)ViewBindings.findChildViewById(rootView, R.id.chat_status) != null) {
         id = R.id.imageView_confirmation;
         ImageView confirmationIcon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.imageView_confirmation);
         if (confirmationIcon != null) {
            id = R.id.imageView_status;
            ImageView statusIcon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.imageView_status);
            if (statusIcon != null) {
               id = R.id.llMessageView;
               // The view behind llMessageView is cast to ConstraintLayout, so the layout must
               // declare that type there.
               ConstraintLayout messageView = (ConstraintLayout)ViewBindings.findChildViewById(rootView, R.id.llMessageView);
               if (messageView != null) {
                  id = R.id.llStatusContainer;
                  ImageView statusContainer = (ImageView)ViewBindings.findChildViewById(rootView, R.id.llStatusContainer);
                  if (statusContainer != null) {
                     // The ID is used as spelled, radioButtonMiltiSelect; changing the spelling
                     // here without changing the layout would make bind throw.
                     id = R.id.radioButtonMiltiSelect;
                     RadioButton multiSelectRadio = (RadioButton)ViewBindings.findChildViewById(rootView, R.id.radioButtonMiltiSelect);
                     if (multiSelectRadio != null) {
                        id = R.id.textView_confirmation;
                        TextView confirmationText = (TextView)ViewBindings.findChildViewById(rootView, R.id.textView_confirmation);
                        if (confirmationText != null) {
                           id = R.id.textView_date;
                           TextView date = (TextView)ViewBindings.findChildViewById(rootView, R.id.textView_date);
                           if (date != null) {
                              id = R.id.tvMessage;
                              // tvMessage is required but, like chat_status, has no field; callers
                              // reach it only through the root.
                              if ((TextView)ViewBindings.findChildViewById(rootView, R.id.tvMessage) != null) {
                                 id = R.id.tvMessageLL;
                                 LinearLayout messageLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.tvMessageLL);
                                 if (messageLayout != null) {
                                    id = R.id.tvSender;
                                    TextView sender = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvSender);
                                    if (sender != null) {
                                       // The constructor runs only after all eleven lookups
                                       // succeed, so each of the nine stored views is non-null.
                                       return new ItemStatusMessageBinding((FrameLayout)rootView, confirmationIcon, statusIcon, messageView, statusContainer, multiSelectRadio, confirmationText, date, messageLayout, sender);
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

      // Reached on any null lookup; getResourceName gives the full resource name for the message.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ItemStatusMessageBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static ItemStatusMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToParent is not passed to the inflater, so the returned view is the layout root and
      // bind can cast it to FrameLayout.
      View root = inflater.inflate(R.layout.item_status_message, parent, false);
      // Attaching by hand requires a non-null parent whenever attachToParent is true.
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
