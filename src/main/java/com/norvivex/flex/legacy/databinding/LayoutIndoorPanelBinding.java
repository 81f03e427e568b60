/*
 * Binds the layout_indoor_panel layout: a ConstraintLayout root with a back panel, an action
 * button, home and undo image buttons, a card behind a drop-down RecyclerView, a spacer and two
 * text views. The bind method checks thirteen IDs in a fixed order, including two barriers and a
 * guideline that are required but not stored, and builds the binding only when all are present.
 * Otherwise it throws a NullPointerException naming the first missing ID. The inflate overloads
 * inflate layout_indoor_panel and route the result through bind.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutIndoorPanelBinding implements ViewBinding {
   public final ConstraintLayout rootView;
   /**
    * Typed as a plain View, so the layout may use any view class for back_panel without a cast
    * failing.
    */
   public final View backPanel;
   public final Button actionButton;
   public final ImageButton homeCenterButton;
   public final ImageButton undoButton;
   public final CardView droplistBackground;
   /**
    * The drop-down list; bind only finds it, and setting its adapter or layout manager is left to
    * the caller.
    */
   public final RecyclerView droplist;
   /**
    * Also a plain View with no cast, like backPanel.
    */
   public final View spacer;
   public final TextView description;
   public final TextView title;

   public LayoutIndoorPanelBinding(ConstraintLayout rootView, View backPanel, Button actionButton, ImageButton homeCenterButton, ImageButton undoButton, CardView droplistBackground, RecyclerView droplist, View spacer, TextView description, TextView title) {
      this.rootView = rootView;
      this.backPanel = backPanel;
      this.actionButton = actionButton;
      this.homeCenterButton = homeCenterButton;
      this.undoButton = undoButton;
      this.droplistBackground = droplistBackground;
      this.droplist = droplist;
      this.spacer = spacer;
      this.description = description;
      this.title = title;
   }

   public static LayoutIndoorPanelBinding bind(View rootView) {
      // id follows the lookups, so the exception names the first missing view; for example, a
      // missing btn_undo after the first five checks pass leaves id at R.id.btn_undo.
      int id = R.id.back_panel;
      View backPanel = ViewBindings.findChildViewById(rootView, R.id.back_panel);
      if (backPanel != null) {
         id = R.id.barrier_bottom_group_above;
         // Both barriers must exist for bind to succeed, but neither is kept in a field.
         if ((Barrier)ViewBindings.findChildViewById(rootView, R.id.barrier_bottom_group_above) != null) {
            id = R.id.barrier_bottom_group_below;
            if ((Barrier)ViewBindings.findChildViewById(rootView, R.id.barrier_bottom_group_below) != null) {
               id = R.id.btn_action;
               Button actionButton = (Button)ViewBindings.findChildViewById(rootView, R.id.btn_action);
               if (actionButton != null) {
                  id = R.id.btn_home_center;
                  ImageButton homeCenterButton = (ImageButton)ViewBindings.findChildViewById(rootView, R.id.btn_home_center);
                  if (homeCenterButton != null) {
                     id = R.id.btn_undo;
                     ImageButton undoButton = (ImageButton)ViewBindings.findChildViewById(rootView, R.id.btn_undo);
                     if (undoButton != null) {
                        id = R.id.group_droplist_bg;
                        // The group_droplist_bg view must be a CardView, or the cast throws
                        // ClassCastException.
                        CardView droplistBackground = (CardView)ViewBindings.findChildViewById(rootView, R.id.group_droplist_bg);
                        if (droplistBackground != null) {
                           id = R.id.guideline_below_home;
                           // The guideline below the home button is required but not stored.
                           if ((Guideline)ViewBindings.findChildViewById(rootView, R.id.guideline_below_home) != null) {
                              id = R.id.recycle_droplist;
                              RecyclerView droplist = (RecyclerView)ViewBindings.findChildViewById(rootView, R.id.recycle_droplist);
                              if (droplist != null) {
                                 id = R.id.spacer;
                                 View spacer = ViewBindings.findChildViewById(rootView, R.id.spacer);
                                 if (spacer != null) {
                                    id = R.id.text_description;
                                    TextView description = (TextView)ViewBindings.findChildViewById(rootView, R.id.text_description);
                                    if (description != null) {
                                       id = R.id.text_title;
                                       TextView title = (TextView)ViewBindings.findChildViewById(rootView, R.id.text_title);
                                       if (title != null) {
                                          // Reached only after all thirteen lookups succeed, so
                                          // each of the nine stored views is non-null; the root
                                          // cast requires a ConstraintLayout.
                                          return new LayoutIndoorPanelBinding((ConstraintLayout)rootView, backPanel, actionButton, homeCenterButton, undoButton, droplistBackground, droplist, spacer, description, title);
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
      }

      // Any null lookup above ends here; getResourceName turns id into the full resource name used
      // in the message.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static LayoutIndoorPanelBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   public static LayoutIndoorPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToParent is not passed to the inflater, so the result is the layout root and bind
      // can cast it to ConstraintLayout.
      View root = inflater.inflate(R.layout.layout_indoor_panel, parent, false);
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
