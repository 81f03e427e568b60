/*
 * Binds the chat_list layout, whose root is itself the RecyclerView, so bind does no child lookups
 * and only casts the root view.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class ChatListBinding implements ViewBinding {
  public final RecyclerView root;

  public final RecyclerView chatList;

  public ChatListBinding(RecyclerView root, RecyclerView chatList) {
    this.root = root;
    this.chatList = chatList;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static ChatListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChatListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChatListBinding bind(View rootView) {
    // Casting null would succeed and produce a binding with null fields, so a null root is
    // rejected here instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // root and chatList end up as the same object. A root that is not a RecyclerView fails here
    // with a ClassCastException.
    RecyclerView chatList = (RecyclerView) rootView;
    return new ChatListBinding((RecyclerView) rootView, chatList);
  }
}
