/*
 * Click handler for the delete action, built with a fixed selection count. A positive count
 * deletes the view model's selected messages and then calls the undo-snackbar function with that
 * count. A count of zero or below shows the delete-error toast instead.
 */
package app.chat;

import android.content.Context;

import app.feature3.ActionClickListener;

import app.ui.ContextUtilsKt;

import com.norvivex.flex.ptt100.R;

public final class SnackbarCallback implements ActionClickListener {
    public final int count;
    public final MessageListViewModel owner;
    public final kotlin.jvm.functions.Function1 showUndoSnackbar;

    @Override
    public final void onClick(Context context) {
        int count = this.count;
        MessageListViewModel this$0 = owner;
        kotlin.jvm.functions.Function1 showUndoSnackbar = this.showUndoSnackbar;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(showUndoSnackbar, "$showUndoSnackbar");
        if (count > 0) {
            // deleteSelected is called with true, and the undo snackbar is requested only after it
            // returns. Example: a count of 3 deletes, then invokes the function with 3.
            this$0.deleteSelected(true);
            showUndoSnackbar.invoke(Integer.valueOf(count));
            return;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "it");
        // The context must be non-null only on this branch, where the toast needs it.
        ContextUtilsKt.showToastResId(context, R.string.message_list_delete_error, 0);
    }

    public SnackbarCallback(int i, MessageListViewModel messageListViewModel, kotlin.jvm.functions.Function1 function1) {
        this.count = i;
        this.owner = messageListViewModel;
        this.showUndoSnackbar = function1;
    }
}
