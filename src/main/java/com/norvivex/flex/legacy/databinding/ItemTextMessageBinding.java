/*
 * Binds the item_text_message layout, a FrameLayout root, by checking eleven child IDs in a fixed
 * order and keeping nine of them as final fields. The first lookup that returns null ends bind
 * with a NullPointerException naming that ID; otherwise the constructor receives only non-null
 * views. The inflate overloads inflate item_text_message and then call bind, and getRoot returns
 * the FrameLayout. The checks and fields match ItemStatusMessageBinding; only the inflated layout
 * differs.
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

public final class ItemTextMessageBinding implements ViewBinding {
   public final FrameLayout rootView;
   public final ImageView confirmationIcon;
   public final ImageView statusIcon;
   public final ConstraintLayout messageView;
   /**
    * The view with ID llStatusContainer is held as an ImageView, and bind casts it to that type.
    */
   public final ImageView statusContainer;
   public final RadioButton multiSelectRadio;
   public final TextView confirmationText;
   public final TextView date;
   public final LinearLayout messageLayout;
   public final TextView sender;

   public ItemTextMessageBinding(FrameLayout rootView, ImageView confirmationIcon, ImageView statusIcon, ConstraintLayout messageView, ImageView statusContainer, RadioButton multiSelectRadio, TextView confirmationText, TextView date, LinearLayout messageLayout, TextView sender) {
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

   public static ItemTextMessageBinding bind(View rootView) {
      // id is reassigned before each lookup, so the exception names the first missing view; a
      // missing textView_date, for example, leaves id at R.id.textView_date.
      int id = R.id.chat_status;
      // chat_status is checked for presence only and kept in no field.
      if ((ImageView)ViewBindings.findChildViewById(rootView, R.id.chat_status) != null) {
         id = R.id.imageView_confirmation;
         ImageView confirmationIcon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.imageView_confirmation);
         if (confirmationIcon != null) {
            id = R.id.imageView_status;
            ImageView statusIcon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.imageView_status);
            if (statusIcon != null) {
               id = R.id.llMessageView;
               // The llMessageView lookup is cast to ConstraintLayout, so a different view type
               // there throws ClassCastException.
               ConstraintLayout messageView = (ConstraintLayout)ViewBindings.findChildViewById(rootView, R.id.llMessageView);
               if (messageView != null) {
                  id = R.id.llStatusContainer;
                  ImageView statusContainer = (ImageView)ViewBindings.findChildViewById(rootView, R.id.llStatusContainer);
                  if (statusContainer != null) {
                     // The ID is used as spelled, radioButtonMiltiSelect, and must match the
                     // layout exactly.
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
                              // tvMessage is required but not stored, so there is no field for the
                              // message text view.
                              if ((TextView)ViewBindings.findChildViewById(rootView, R.id.tvMessage) != null) {
                                 id = R.id.tvMessageLL;
                                 LinearLayout messageLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.tvMessageLL);
                                 if (messageLayout != null) {
                                    id = R.id.tvSender;
                                    TextView sender = (TextView)ViewBindings.findChildViewById(rootView, R.id.tvSender);
                                    if (sender != null) {
                                       // Reached only when all eleven lookups returned non-null
                                       // views; the root cast throws if the layout root is not a
                                       // FrameLayout.
                                       return new ItemTextMessageBinding((FrameLayout)rootView, confirmationIcon, statusIcon, messageView, statusContainer, multiSelectRadio, confirmationText, date, messageLayout, sender);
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

      // getResourceName resolves the ID left in id to its full name for the error message.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ItemTextMessageBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static ItemTextMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with attach false gives back the layout root itself, which bind expects.
      View root = inflater.inflate(R.layout.item_text_message, parent, false);
      // If attachToParent is true, parent must be non-null for this call.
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
