/*
 * Consumes three UserListViewModel streams chosen by kind: kind 0 mirrors the loading flag into
 * loadingLiveData, kind 1 passes the selected profile to the users adapter, and any other kind
 * refreshes the adapter's filter.
 */
package userlist2;

import com.norvivex.flex.features.user_list.presentation.UserListViewModel;

import app.selection.StateHolder;
import io.reactivex.functions.Consumer;
import uu.Intrinsics;

public final class UserListUpdater implements Consumer {
    public final int kind;
    public final UserListViewModel viewModel;

    public UserListUpdater(UserListViewModel userListViewModel, int i) {
        this.kind = i;
        this.viewModel = userListViewModel;
    }

    @Override
    public final void accept(Object it) {
        switch (kind) {
            case 0:
                UserListViewModel this$0 = this.viewModel;
                Boolean it2 = (Boolean) it;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // LiveData.setValue must run on the main thread, so this stream must deliver
                // there.
                this$0.loadingLiveData.setValue(it2);
                return;
            case 1:
                UserListViewModel this$02 = this.viewModel;
                StateHolder stateHolder = (StateHolder) it;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // An empty StateHolder passes null to setSelectedUser.
                this$02.getUsersPresenter().setSelectedUser(stateHolder.getState());
                return;
            default:
                UserListViewModel this$03 = this.viewModel;
                Integer num = (Integer) it;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                // The emitted number is ignored; each emission just triggers a refresh.
                this$03.getUsersPresenter().refreshFilter();
                return;
        }
    }
}
