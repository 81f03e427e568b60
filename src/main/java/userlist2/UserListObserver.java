/*
 * Consumes three UserListViewModel streams chosen by kind. Kind 0 applies a new sort order to the
 * users adapter and refilters, and kind 1 announces selection changes by speech. Any other kind
 * runs a ChatFeatureBinder for the emitted user through a FeatureWrapper for BrideVelPlugin.
 */
package userlist2;

import com.norvivex.flex.features.user_list.presentation.UserListViewModel;

import download.EventBus;
import app.selection.StateHolder;
import app.list.UserListAdapter;
import beacon.presenter.AccountSettings;
import app.bridevel.BrideVelPlugin;
import app.gps.ChatFeatureBinder;
import kotlin.Unit;
import app.config.UserProfile2;
import io.reactivex.functions.Consumer;
import uu.Intrinsics;
import app.feature3.FeatureWrapper;

import java.util.Objects;

public final class UserListObserver implements Consumer {
    public final int kind;
    public final UserListViewModel viewModel;

    public UserListObserver(UserListViewModel userListViewModel, int i) {
        this.kind = i;
        this.viewModel = userListViewModel;
    }

    @Override
    public final void accept(Object it) {
        switch (kind) {
            case 0:
                UserListViewModel this$0 = this.viewModel;
                AccountSettings.SortOrder it2 = (AccountSettings.SortOrder) it;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                UserListAdapter usersPresenter = this$0.getUsersPresenter();
                Intrinsics.checkNotNullExpressionValue(it2, "it");
                // The sort order is set before refreshFilter so the refresh uses it.
                Objects.requireNonNull(usersPresenter);
                usersPresenter.sortOrder = it2;
                usersPresenter.refreshFilter();
                return;
            case 1:
                UserListViewModel this$02 = this.viewModel;
                StateHolder stateHolder = (StateHolder) it;
                UserProfile2 userProfile2 = this$02.getUsersPresenter().selectedUser;
                // No user counts as id -1, so ids are compared even when either side is empty:
                // going from user 7 to no user compares 7 with -1 and speaks, while staying on
                // user 7 or on no user says nothing.
                int userId = userProfile2 == null ? -1 : userProfile2.userId;
                UserProfile2 userProfile22 = stateHolder.getState();
                int newUserId = userProfile22 == null ? -1 : userProfile22.userId;
                if (userId != newUserId && (newUserId != -1 || userId != -1)) {
                    EventBus.post(new TextToSpeechLogMessage(this$02));
                    // Nothing is spoken until the config is ready, and a change skipped here is
                    // not announced later by this code.
                    if (this$02.getConfig().isReady()) {
                        UserProfile2 userProfile23 = stateHolder.getState();
                        Unit this_run = null;
                        if (userProfile23 != null) {
                            String name = userProfile23.getName();
                            if (name != null) {
                                this$02.getConfig().speakUser(name);
                                this_run = Unit.INSTANCE;
                            }
                        }
                        // this_run stays null when the new state has no user or the user has no
                        // name, and both cases announce that none is selected.
                        if (this_run == null) {
                            this$02.getConfig().speakNoneSelected();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                UserListViewModel this$03 = this.viewModel;
                UserProfile2 it3 = (UserProfile2) it;
                Objects.requireNonNull(this$03);
                new FeatureWrapper(BrideVelPlugin.class).execute(new ChatFeatureBinder(it3));
                return;
        }
    }
}
