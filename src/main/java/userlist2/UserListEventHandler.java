/*
 * Serves UserListViewModel's selection streams in two roles. As a Predicate, test returns true
 * only when a StateHolder holds no profile or a profile not accessible to the current user. As a
 * Consumer, accept logs each SelectionState and applies it to the users adapter and selection
 * stream according to its subtype. Any exception thrown while doing so is reported and logged here
 * instead of leaving accept.
 */
package userlist2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.util.Log;

import com.norvivex.flex.features.user_list.presentation.UserListViewModel;

import logging.Logger2;
import download.EventBus;
import app.selection.SelectionCleared;
import app.selection.SelectionRemoved;
import app.selection.SelectionReset;
import app.selection.SelectionState;
import app.selection.SelectionUpdated;
import app.selection.StateHolder;
import app.list.UserListAdapter;
import app.users2.UserManager;
import app.config.UserProfile2;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import app.crash.BackgroundTask;
import app.crash.LogWriter;
import uu.Intrinsics;
import app.feature3.CallType;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public final class UserListEventHandler implements Predicate, Consumer {
    public final UserListViewModel viewModel;

    public UserListEventHandler(UserListViewModel userListViewModel) {
        this.viewModel = userListViewModel;
    }

    @Override
    public final boolean test(Object t) {
        UserListViewModel this$0 = this.viewModel;
        StateHolder it = (StateHolder) t;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "selection");
        UserProfile2 userProfile2 = it.getState();
        boolean z = true;
        if (userProfile2 != null) {
            // A missing UserManager passes null to isAccessibleTo, so the result then depends on
            // how the profile treats a null user.
            UserManager userManager = this$0.getUserManager();
            z = !userProfile2.isAccessibleTo(userManager == null ? null : userManager.getCurrentUser());
        }
        return z;
    }

    @Override
    public final void accept(Object t) {
        UserListViewModel this$0 = this.viewModel;
        SelectionState selectionState = (SelectionState) t;
        Objects.requireNonNull(this$0);
        EventBus.post(new UserActionLogMessage(selectionState));
        try {
            // SelectionCleared changes nothing here beyond the null check.
            if (selectionState instanceof SelectionCleared) {
                Objects.requireNonNull((SelectionCleared) selectionState);
            } else if (selectionState instanceof SelectionUpdated) {
                UserProfile2 user = ((SelectionUpdated) selectionState).state;
                if (user == null) {
                    return;
                }
                // When the updated profile is the current user, the list is in FDX_CALL mode and
                // the profile is not pinned, the mode is reset to NONE before the user is
                // replaced.
                if (Intrinsics.areEqual(this$0.getUserManager().getCurrentUser(), user) && this$0.currentState() == CallType.FDX_CALL && !user.pinned) {
                    EventBus.post(new ClearCheckModeLogMessage(user));
                    this$0.currentUserLiveData.setValue(CallType.NONE);
                }
                this$0.getUsersPresenter().replaceUser(user);
                // If the replaced user is the selected one, it is emitted again so listeners get
                // the updated profile.
                if (Intrinsics.areEqual(this$0.getUsersPresenter().selectedUser, user)) {
                    this$0.selectUserObservable.onNext(new StateHolder(user));
                }
            } else if (selectionState instanceof SelectionRemoved) {
                UserProfile2 user2 = ((SelectionRemoved) selectionState).getState();
                if (user2 == null) {
                    return;
                }
                UserListAdapter usersPresenter = this$0.getUsersPresenter();
                Objects.requireNonNull(usersPresenter);
                // The filter is reapplied only when the user was actually in the list; the
                // selection is cleared if it pointed at the removed user.
                if (usersPresenter.users.remove(user2)) {
                    usersPresenter.userFilter.apply();
                }
                if (Intrinsics.areEqual(this$0.getUsersPresenter().selectedUser, user2)) {
                    this$0.selectUserObservable.onNext(new StateHolder(null));
                }
            } else if (selectionState instanceof SelectionReset) {
                this$0.updateVisibleUsers();
            }
        } catch (Exception e) {
            EventBus.postError(new UserActionErrorMessage(e));
            if (Logger2.crashReportingEnabled) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            LogWriter logWriter = Logger2.logWriter;
            PrintWriter printWriter = logWriter.writer;
            if (printWriter != null) {
                // With an open log writer, the timestamped stack trace is written, the writer is
                // closed and rotated, a BackgroundTask thread is started for the exception, and
                // the byte count is reset to 0.
                printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + ' ' + Log.getStackTraceString(e));
                logWriter.close();
                logWriter.rotate();
                logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, e, 0));
                logWriter.rotateThread.start();
                logWriter.bytesWritten = 0L;
            }
            e.printStackTrace();
        }
    }
}
