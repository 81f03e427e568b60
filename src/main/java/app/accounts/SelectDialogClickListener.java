/*
 * Forwards every click to AccountsSelectDialog.Companion.post() and ignores the view; the single
 * shared INSTANCE holds no state.
 */
package app.accounts;

import android.view.View;

import com.norvivex.flex.features.accounts.AccountsSelectDialog;

public final class SelectDialogClickListener implements View.OnClickListener {
	public static final SelectDialogClickListener INSTANCE = new SelectDialogClickListener();

	@Override
	public final void onClick(View view) {
		AccountsSelectDialog.Companion.post();
	}
}
