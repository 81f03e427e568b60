/*
 * Runs one of four click actions picked by an integer selector, using a stored owner and payload.
 * Selector 0 removes a channel from the presenter's current audio session, 1 opens a chat, 2
 * narrows a task list to a clicked document and its children before scheduling navigation, and any
 * other value stores a contact book entry and announces the change. Each branch casts owner and
 * payload to its own types, so mismatched arguments fail with ClassCastException.
 */
package app.channellist;

import android.content.Context;

import com.norvivex.flex.service.managers.store.model.UserBookEntry;

import app.feature3.ActionClickListener;
import app.feature3.ActionModeController;

import app.issues.IssueAdapter;

import app.callbacks.ChatFeature;

import app.config.Channel2;
import app.config.UserProfile2;

import app.contacts.ContactBookActionProvider;

import nl.qbusict.cupboard.DatabaseCompartment;

import emergency2.AudioSession;
import emergency2.ReleaseEmergencyAltLog;
import emergency2.RemoveChannelAction;

import download.EventBus;

import app.issue.EmcFeature;

import message.ChatEntry;

import app.model2.Document;

import app.userprofile2.TaskListPresenter;

import store.StoreManager;

import app.taskdetail.TaskListFragment;

import app.list.UserBookCache;

import uu.Intrinsics;

public final class ContextAction implements ActionClickListener {
    /**
     * Only 0, 1 and 2 have their own branches; any other value runs the contact book branch.
     */
    public final int selector;
    /**
     * Owner and payload types follow the selector: ChannelListPresenter with Channel2 for 0,
     * ChatFeature with ChatEntry for 1, TaskListFragment with Document for 2,
     * ContactBookActionProvider with UserProfile2 otherwise.
     */
    public final Object owner;
    public final Object payload;

    public ContextAction(Object owner, Object payload, int selector) {
        this.selector = selector;
        this.owner = owner;
        this.payload = payload;
    }

    @Override // app.feature3.ActionClickListener
    public final void onClick(Context context) {
        switch (this.selector) {
            case 0:
                ChannelListPresenter presenter = (ChannelListPresenter) this.owner;
                Object payloadValue = this.payload;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                Channel2 channel = (Channel2) payloadValue;
                // With no current audio session the click does nothing at all: neither the release
                // event nor the removal is sent.
                AudioSession value = (AudioSession) presenter.stateSource.getValue();
                if (value != null) {
                    Intrinsics.checkNotNullParameter(channel, "channel");
                    EventBus.post(ReleaseEmergencyAltLog.INSTANCE);
                    value.dispatch(new RemoveChannelAction(channel));
                    return;
                }
                return;
            case 1:
                ChatFeature chatFeature = (ChatFeature) this.owner;
                Object payloadValue2 = this.payload;
                int i2 = ChatFeature.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(chatFeature, "this$0");
                chatFeature.openChat(((ChatEntry) payloadValue2).chatId);
                return;
            case 2:
                TaskListFragment fragment = (TaskListFragment) this.owner;
                Document issue = (Document) this.payload;
                int i3 = TaskListFragment.INITIAL_FLAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(issue, "$issue");
                EmcFeature emcFeature = fragment.viewModel;
                TaskListPresenter taskListPresenter;
                // Sets the selected task id only when the view model and its event source both
                // exist.
                if (emcFeature != null && (taskListPresenter = emcFeature.eventSource) != null) {
                    taskListPresenter.setSelectedTaskId(issue.getId());
                }
                IssueAdapter issueAdapter = fragment.orderAdapter;
                // The adapter must be initialised before a click; the throw ends the branch even
                // if the call returns.
                if (issueAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mIssueAdapter");
                    throw null;
                }
                // Resets the adapter around the clicked document: no selected issue, filter mode
                // set to its id, both issue lists emptied, then a refresh.
                issueAdapter.selectedIssue = null;
                issueAdapter.filterMode = issue.getId();
                issueAdapter.filteredIssues.clear();
                issueAdapter.issues.clear();
                issueAdapter.refreshList();
                EmcFeature emcFeature2 = fragment.viewModel;
                TaskListPresenter taskListPresenter3;
                // After the reset, the document's child ids from the presenter become the
                // adapter's selected ids; skipped when no presenter is available.
                if (emcFeature2 != null && (taskListPresenter3 = emcFeature2.eventSource) != null) {
                    IssueAdapter issueAdapter2 = fragment.orderAdapter;
                    if (issueAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mIssueAdapter");
                        throw null;
                    }
                    issueAdapter2.setSelectedIds(taskListPresenter3.getChildIds(issue.getId()));
                }
                ActionModeController actionModeController = fragment.actionHelper;
                if (actionModeController != null) {
                    actionModeController.cancel();
                }
                fragment.refreshList();
                EmcFeature emcFeature3 = fragment.viewModel;
                TaskListPresenter taskListPresenter2;
                Document currentTask;
                // Navigation uses the presenter's current task, not the clicked document; if view
                // model, event source or current task is missing, both arguments passed on are
                // null.
                if (emcFeature3 == null || (taskListPresenter2 = emcFeature3.eventSource) == null || (currentTask = taskListPresenter2.currentTask) == null) {
                    currentTask = null;
                }
                fragment.scheduleNavigation(currentTask, (currentTask == null ? null : currentTask.getGenre()));
                return;
            default:
                ContactBookActionProvider provider = (ContactBookActionProvider) this.owner;
                Object payloadValue3 = this.payload;
                Intrinsics.checkNotNullParameter(provider, "this$0");
                // A cached entry for the user is reused, otherwise one is built from the cache
                // owner's id and the user id; it is then put into the map and written to the
                // database when a store and database exist.
                UserBookCache userBookCache = provider.contactSet;
                if (userBookCache != null) {
                    int userId = ((UserProfile2) payloadValue3).userId;
                    UserBookEntry entry = userBookCache.getEntry(userId);
                    if (entry == null) {
                        entry = new UserBookEntry(userBookCache.ownerUserId, userId);
                    }
                    userBookCache.entriesByUserId.put(userId, entry);
                    StoreManager store = userBookCache.dataSource;
                    if (store != null) {
                        DatabaseCompartment databaseHelper = store.getDatabase();
                        if (databaseHelper != null) {
                            databaseHelper.put(entry);
                        }
                    }
                }
                // Emitted even when there is no cache, so listeners are told of a change whether
                // or not an entry was stored.
                provider.contactsChanged.onNext(((UserProfile2) payloadValue3).userId);
                return;
        }
    }
}
