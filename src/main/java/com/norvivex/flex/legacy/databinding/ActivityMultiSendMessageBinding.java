/*
 * Wraps activity_multi_send_message and keeps only its root LinearLayout. bind still requires one
 * child FrameLayout before it returns. inflate creates the tree detached and adds it to parent
 * only on request.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityMultiSendMessageBinding implements ViewBinding {
  public final LinearLayout rootLayout;

  public ActivityMultiSendMessageBinding(LinearLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static ActivityMultiSendMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMultiSendMessageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_multi_send_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMultiSendMessageBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.frameLayout_multiSendMessage;
      // frameLayout_multiSendMessage is checked for presence and then dropped. If it is absent,
      // bind throws with its name, and a view of another class at that id throws
      // ClassCastException.
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The root is cast only after the child check, so a root that is not a LinearLayout fails
      // with ClassCastException here.
      return new ActivityMultiSendMessageBinding((LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
