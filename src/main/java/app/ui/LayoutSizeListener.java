package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Ref.ObjectRef;

public final class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public final Function2 block;
   public final View view;
   public final ObjectRef holder;

   public LayoutSizeListener(Function2 block, View view, ObjectRef holder) {
      this.block = block;
      this.view = view;
      this.holder = holder;
   }

   /**
    * Reports the view's height and width to the block, then unregisters the stored listener.
    */
   public static final void handleGlobalLayout(Function2 block, View view, ObjectRef holder) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(block, "$block");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "$this_getCorrectSize");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "$listener");
      // Height is passed before width.
      block.invoke(view.getHeight(), view.getWidth());
      // Removing the listener makes the report one-shot; if holder.element is still null at this point,
      // the listener stays registered and reports again on the next layout.
      ViewTreeObserver.OnGlobalLayoutListener listener = (ViewTreeObserver.OnGlobalLayoutListener) holder.element;
      if (listener != null) {
         view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
      }
      holder.element = null;
   }

   @Override
   public final void onGlobalLayout() {
      handleGlobalLayout(this.block, this.view, this.holder);
   }
}
