/*
 * Handles a click on one account row of the accounts screen by marking that account as the
 * adapter's selected entry, saving the choice through the view model's settings repository, and
 * then redrawing the whole list. The listener holds the adapter, the activity and the account, and
 * each must be non-null when the click arrives.
 */
package app.accounts;

import android.view.View;

import com.norvivex.flex.dto.Account;
import com.norvivex.flex.features.accounts.AccountsActivity;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class AccountSelectClickListener implements View.OnClickListener {
	public final AccountsActivity.AccountsAdapter adapter;
	public final AccountsActivity activity;
	public final Account model;

	public AccountSelectClickListener(AccountsActivity.AccountsAdapter adapter, AccountsActivity accountsActivity, Account account) {
		this.adapter = adapter;
		this.activity = accountsActivity;
		this.model = account;
	}

	@Override
	public final void onClick(View view) {
		AccountsActivity.AccountsAdapter accountsAdapter = this.adapter;
		AccountsActivity accountsActivity = this.activity;
		Account account = this.model;
		Intrinsics.checkNotNullParameter(accountsAdapter, "this$0");
		Intrinsics.checkNotNullParameter(accountsActivity, "this$1");
		Intrinsics.checkNotNullParameter(account, "$model");
		for (Account item : accountsAdapter.getAccounts()) {
			// The match uses equals, so any entry equal to the clicked account is marked selected
			// and every other entry is cleared.
			item.setSelected(Intrinsics.areEqual(item, account));
		}
		int initialState = AccountsActivity.INITIAL_STATE;
		AccountsViewModel viewModel = accountsActivity.getViewModel();
		Objects.requireNonNull(viewModel);
		// The second argument is passed as false, the same value the removal path in
		// ClickDispatcher uses when it picks a new account.
		viewModel.settingsRepository.selectAccount(account, false);
		// A full refresh is needed because any row's selected flag may have changed.
		accountsAdapter.notifyDataSetChanged();
	}
}
