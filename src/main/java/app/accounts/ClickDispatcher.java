/*
 * Routes a click to one of five actions, picked by an integer variant fixed at construction:
 * removing an account, forwarding a chat message click, toggling a selection header in either of
 * two selection adapters, or forwarding an incoming emergency item click. The receiver and model
 * are stored untyped and cast inside each branch, so the variant must match the objects passed in
 * or the cast throws ClassCastException. Every branch first rejects a null receiver or model.
 */
package app.accounts;

import android.view.View;

import beacon.presenter.AccountSettings;
import app.chat.ChatMessage;
import app.chat.MessageViewHolder;
import app.emergency11.IncomingEmergencyAdapter;
import app.emergency11.IncomingEmergencyData;
import app.filter.ToggleItemsSelectionLambda;
import app.multisend.SelectionAdapter;
import app.multisend.ToggleSelectionMessage;
import app.selection2.ListEntry;
import app.selection2.SelectionState;
import app.selection2.StateHolder;

import com.norvivex.flex.dto.Account;
import com.norvivex.flex.features.accounts.AccountsActivity;

import download.EventBus;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class ClickDispatcher implements View.OnClickListener {
	/**
	 * Selects the branch in onClick: 0 removes an account, 1 handles a chat message, 2 and 3
	 * toggle selection, and any other value handles an emergency item.
	 */
	public final int variant;

	public final Object receiver;

	public final Object model;

	public ClickDispatcher(Object receiver, Object model, int variant) {
		this.variant = variant;
		this.receiver = receiver;
		this.model = model;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
		int variant = this.variant;
		Object receiver = this.receiver;
		SelectionState selected = SelectionState.Selected;
		SelectionState none = SelectionState.None;
		switch (variant) {
			case 0:
				AccountsActivity accountsActivity = (AccountsActivity) receiver;
				Account account = (Account) this.model;
				Intrinsics.checkNotNullParameter(accountsActivity, "this$0");
				Intrinsics.checkNotNullParameter(account, "$model");
				int initialState = AccountsActivity.INITIAL_STATE;
				AccountsViewModel viewModel = accountsActivity.getViewModel();
				Objects.requireNonNull(viewModel);
				// The clicked account is removed first. If it was the selected one,
				// the account now first in the repository list is selected, with false passed to
				// selectAccount.
				viewModel.settingsRepository.removeAccount(account);
				if (account.getSelected() && !viewModel.settingsRepository.getAccounts().isEmpty()) {
					AccountSettings accountSettings = viewModel.settingsRepository;
					accountSettings.selectAccount(accountSettings.getAccounts().get(0), false);
				}
				// The LiveData list is reloaded from the repository only after the removal and any
				// reselection, so observers see the final list; the screen then drops back to
				// SELECT mode.
				viewModel.getAccounts().setValue(viewModel.settingsRepository.getAccounts());
				viewModel.getMode().setValue(AccountsViewModel.Mode.SELECT);
				return;
			case 1:
				MessageViewHolder messageViewHolder = (MessageViewHolder) receiver;
				ChatMessage chatMessage = (ChatMessage) this.model;
				Intrinsics.checkNotNullParameter(messageViewHolder, "this$0");
				Intrinsics.checkNotNullParameter(chatMessage, "$model");
				messageViewHolder.getOnItemClicked().invoke(chatMessage);
				return;
			case 2:
				SelectionAdapter selectionAdapter = (SelectionAdapter) receiver;
				ListEntry listEntry = (ListEntry) this.model;
				int viewTypeNone = SelectionAdapter.VIEW_TYPE_NONE;
				Intrinsics.checkNotNullParameter(selectionAdapter, "this$0");
				Intrinsics.checkNotNullParameter(listEntry, "$model");
				StateHolder stateHolder = (StateHolder) listEntry;
				KProperty<Object>[] properties = SelectionAdapter.properties;
				// The toggle message is posted before the holder's state changes.
				EventBus.post(new ToggleSelectionMessage(stateHolder));
				// None becomes Selected and selects every item, and any other state becomes None
				// and clears them. For example, a header in None is clicked: it becomes Selected,
				// setAllSelected(true) runs, and the listener is then told whether anySelected()
				// holds.
				switch (stateHolder.getState()) {
					case None:
						stateHolder.setState(selected);
						selectionAdapter.setAllSelected(true);
						break;
					default:
						stateHolder.setState(none);
						selectionAdapter.setAllSelected(false);
						break;
				}
				selectionAdapter.notifyDataSetChanged();
				// The listener runs after the redraw request and receives the adapter-wide result,
				// not the header's own state.
				selectionAdapter.onSelectionChanged.invoke(selectionAdapter.anySelected());
				return;
			// This is the same toggle as variant 2, but it works on the filter adapter, calls
			// setItemsSelected and posts a different message type.
			case 3:
				app.filter.SelectionAdapter filterSelectionAdapter = (app.filter.SelectionAdapter) receiver;
				ListEntry filterListEntry = (ListEntry) this.model;
				int defaultValue = app.filter.SelectionAdapter.DEFAULT_VALUE;
				Intrinsics.checkNotNullParameter(filterSelectionAdapter, "this$0");
				Intrinsics.checkNotNullParameter(filterListEntry, "$model");
				StateHolder filterStateHolder = (StateHolder) filterListEntry;
				KProperty<Object>[] filterProperties = app.filter.SelectionAdapter.properties;
				EventBus.post(new ToggleItemsSelectionLambda(filterStateHolder));
				switch (filterStateHolder.getState()) {
					case None:
						filterStateHolder.setState(selected);
						filterSelectionAdapter.setItemsSelected(true);
						break;
					default:
						filterStateHolder.setState(none);
						filterSelectionAdapter.setItemsSelected(false);
						break;
				}
				filterSelectionAdapter.notifyDataSetChanged();
				filterSelectionAdapter.onSelectionChanged.invoke(filterSelectionAdapter.anySelected());
				return;
			// Any variant other than 0–3 lands here, so an unexpected value is handled as an
			// emergency item click and the casts below fail if the receiver is of another type.
			default:
				IncomingEmergencyAdapter incomingEmergencyAdapter = (IncomingEmergencyAdapter) receiver;
				IncomingEmergencyData incomingEmergencyData = (IncomingEmergencyData) this.model;
				Intrinsics.checkNotNullParameter(incomingEmergencyAdapter, "this$0");
				Intrinsics.checkNotNullParameter(incomingEmergencyData, "$item");
				incomingEmergencyAdapter.getOnItemClick().invoke(incomingEmergencyData);
				return;
		}
	}
}
