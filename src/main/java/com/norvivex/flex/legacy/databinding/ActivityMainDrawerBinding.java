/*
 * Wraps the activity_main_drawer layout, rooted at a DrawerLayout, in typed fields for its content
 * area, panels, toolbar, splitter and warning banner. inflate creates the tree detached, adds it
 * to parent only when asked, and calls bind. bind looks up eleven children in a fixed order, stops
 * at the first missing one, and throws with that child's resource name. Otherwise it stores the
 * root twice, as rootLayout and drawerLayout, together with seven of the children.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityMainDrawerBinding implements ViewBinding {
  public final DrawerLayout rootLayout;

  public final ConstraintLayout contentLayout;

  /**
   * The same object as rootLayout, since bind casts rootView for both.
   */
  public final DrawerLayout drawerLayout;

  public final FrameLayout botNavPanel;

  public final FrameLayout pttFragmentContainer;

  /**
   * This is the androidx.appcompat Toolbar, so the view at id_toolbar must be that class or a
   * subclass of it.
   */
  public final Toolbar toolbar;

  /**
   * Typed as plain View, and bind does not cast it, so any view class at vSplitter is accepted.
   */
  public final View splitter;

  public final FrameLayout warningFrame;

  public final TextView warningText;

  public ActivityMainDrawerBinding(DrawerLayout rootLayout,
      ConstraintLayout contentLayout, DrawerLayout drawerLayout,
      FrameLayout botNavPanel, FrameLayout pttFragmentContainer,
      Toolbar toolbar, View splitter, FrameLayout warningFrame,
      TextView warningText) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.drawerLayout = drawerLayout;
    this.botNavPanel = botNavPanel;
    this.pttFragmentContainer = pttFragmentContainer;
    this.toolbar = toolbar;
    this.splitter = splitter;
    this.warningFrame = warningFrame;
    this.warningText = warningText;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static ActivityMainDrawerBinding inflate(LayoutInflater inflater) {
    // A null parent and false leave the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  public static ActivityMainDrawerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means the inflater only borrows layout params from parent, and attaching
    // depends on attachToParent alone.
    View root = inflater.inflate(R.layout.activity_main_drawer, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainDrawerBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each null result breaks out with id naming that view. For example, if contentLayout and
    // frameLayout are found but frmBotNavPanel is not, the exception names frmBotNavPanel and the
    // later ids are skipped.
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is cast after the first lookup, so a root that is not a DrawerLayout throws
      // ClassCastException only once contentLayout has been found.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // This view, frmContent, frmRenraRex and frmSidePttFragment are checked for presence only
      // and kept in no field. Each of them is still required for bind to succeed.
      id = R.id.frameLayout;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.frmBotNavPanel;
      FrameLayout botNavPanel = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (botNavPanel == null) {
        break missingId;
      }

      id = R.id.frmContent;
      FrameLayout frmContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frmContent == null) {
        break missingId;
      }

      id = R.id.frmRenraRex;
      FrameLayout frmRenraRex = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frmRenraRex == null) {
        break missingId;
      }

      id = R.id.frmPttFragment;
      FrameLayout pttFragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (pttFragmentContainer == null) {
        break missingId;
      }

      id = R.id.frmSidePttFragment;
      FrameLayout frmSidePttFragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frmSidePttFragment == null) {
        break missingId;
      }

      id = R.id.id_toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vSplitter;
      View splitter = ViewBindings.findChildViewById(rootView, id);
      if (splitter == null) {
        break missingId;
      }

      id = R.id.warningFrame;
      FrameLayout warningFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (warningFrame == null) {
        break missingId;
      }

      id = R.id.warningText;
      TextView warningText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      return new ActivityMainDrawerBinding((DrawerLayout) rootView, contentLayout, drawerLayout,
          botNavPanel, pttFragmentContainer, toolbar, splitter, warningFrame, warningText);
    }
    // getResourceName gives the package:type/entry name for id, so the message names the missing
    // view, such as warningText, instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
