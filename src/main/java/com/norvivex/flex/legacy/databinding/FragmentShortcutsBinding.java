/*
 * Binds fragment_shortcuts. inflate produces the tree and calls bind, which checks nine child ids
 * in turn and casts each found view. bind passes seven of them, with the root, into the
 * constructor. The two add-shortcut hint text views are required but dropped. The first missing id
 * stops the checks and becomes the message of a NullPointerException, so a binding from bind never
 * holds a null view.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for fragment_shortcuts. Fields are renamed from their IDs, so btn_drag_finish is
 * dragFinishButton, cl_empty_list_pane is emptyListPane, ib_add_shortcut is addShortcutButton,
 * rv_shortcuts_recycle_grid is shortcutsRecyclerView, and tv_drag_hint is dragHint; buttons (the row
 * holding the finish button) and next_screen keep their own names.
 */
public final class FragmentShortcutsBinding implements ViewBinding {
  /**
   * CoordinatorLayout root, obtained in bind by casting the passed view rather than by lookup.
   */
  public final CoordinatorLayout rootLayout;

  public final Button dragFinishButton;

  public final LinearLayout buttons;

  public final ConstraintLayout emptyListPane;

  public final ImageView addShortcutButton;

  public final RecyclerView shortcutsRecyclerView;

  public final TextView dragHint;

  /**
   * Declared last, but taken as the sixth constructor argument, before shortcutsRecyclerView.
   */
  public final ImageView nextScreen;

  /**
   * Parameter order differs from field order, with nextScreen before shortcutsRecyclerView.
   * Arguments are positional and two share the ImageView type, so swapping addShortcutButton and
   * nextScreen in a call would compile but store the wrong views.
   */
  public FragmentShortcutsBinding(CoordinatorLayout rootLayout,
      Button dragFinishButton, LinearLayout buttons, ConstraintLayout emptyListPane,
      ImageView addShortcutButton, ImageView nextScreen, RecyclerView shortcutsRecyclerView,
      TextView dragHint) {
    this.rootLayout = rootLayout;
    this.dragFinishButton = dragFinishButton;
    this.buttons = buttons;
    // Assigned out of field order. This has no effect, since each field is set exactly once here.
    this.nextScreen = nextScreen;
    this.emptyListPane = emptyListPane;
    this.addShortcutButton = addShortcutButton;
    this.shortcutsRecyclerView = shortcutsRecyclerView;
    this.dragHint = dragHint;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static FragmentShortcutsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentShortcutsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches. The explicit addView below does it when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_shortcuts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentShortcutsBinding bind(View rootView) {
    int id;
    // Every lookup sets id first, so leaving this block by break makes id name the view that was
    // not found. The return inside is the only normal exit.
    missingId: {
      id = R.id.btn_drag_finish;
      Button dragFinishButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (dragFinishButton == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.cl_empty_list_pane;
      ConstraintLayout emptyListPane = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyListPane == null) {
        break missingId;
      }

      // Cast before the remaining lookups. A root that is not a CoordinatorLayout throws
      // ClassCastException here, even if the later ids are present.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.ib_add_shortcut;
      ImageView addShortcutButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addShortcutButton == null) {
        break missingId;
      }

      id = R.id.next_screen;
      ImageView nextScreen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (nextScreen == null) {
        break missingId;
      }

      id = R.id.rv_shortcuts_recycle_grid;
      RecyclerView shortcutsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (shortcutsRecyclerView == null) {
        break missingId;
      }

      // Both hint text views must exist, but neither is kept in the binding.
      id = R.id.tv_add_shortcuts_hint1;
      TextView tvAddShortcutsHint1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddShortcutsHint1 == null) {
        break missingId;
      }

      id = R.id.tv_add_shortcuts_hint2;
      TextView tvAddShortcutsHint2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddShortcutsHint2 == null) {
        break missingId;
      }

      id = R.id.tv_drag_hint;
      TextView dragHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dragHint == null) {
        break missingId;
      }

      // The argument order matches the constructor's parameters, with nextScreen placed before
      // shortcutsRecyclerView.
      return new FragmentShortcutsBinding(rootLayout, dragFinishButton, buttons, emptyListPane,
          addShortcutButton, nextScreen, shortcutsRecyclerView, dragHint);
    }
    // For example, if tv_drag_hint is missing, id holds that resource and the message ends with
    // its resolved name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
