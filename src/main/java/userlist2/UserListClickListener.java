/*
 * Handles two clicks on the user list for UserListFragment: kind 0 opens the sort type dialog with
 * SortType.DEFAULT, and any other kind opens the search field.
 */
package userlist2;

import android.view.View;

import com.norvivex.flex.app.main.view.SortTypeSelectDialog;
import com.norvivex.flex.legacy.databinding.UserListBinding;

import uu.Intrinsics;

import java.util.Objects;

public final class UserListClickListener implements View.OnClickListener {
    public final int kind;
    public final UserListFragment fragment;

    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 0:
                UserListFragment this$0 = this.fragment;
                String str = UserListFragment.TAG;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The view model must exist before the dialog is shown; it is only checked, not
                // used.
                Objects.requireNonNull(this$0.getViewModel());
                SortTypeSelectDialog.SortTypeLauncher.show(com.norvivex.flex.app.main.view.SortType.DEFAULT);
                return;
            default:
                UserListFragment this$02 = this.fragment;
                String str2 = UserListFragment.TAG;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // The flag is set before updateSearchDecorations so the decorations show search as
                // active, and then the field is expanded; the binding must still exist.
                this$02.searchViewActive = true;
                this$02.updateSearchDecorations();
                UserListBinding userListBinding = this$02.binding;
                Intrinsics.checkNotNull(userListBinding);
                userListBinding.searchField.setIconified(false);
                return;
        }
    }

    public UserListClickListener(UserListFragment userListFragment, int i) {
        this.kind = i;
        this.fragment = userListFragment;
    }
}
