/*
 * Validates local group text as a (String) -> Unit and sets or clears the error on the activity's
 * local group field.
 */
package app.accounts

import com.norvivex.flex.dto.Account
import com.norvivex.flex.features.accounts.AccountsActivity
import com.norvivex.flex.ptt100.R

class LocalGroupValidator(val activity: AccountsActivity) : (String) -> Unit {
    override fun invoke(lg: String) {
        // Empty text passes; non-numeric text like "abc" yields null, which fails the == true
        // check.
        val isValid = if (lg.isEmpty()) true
        else with(activity.viewModel) { lg.toIntOrNull()?.let { Account.LOCAL_GROUP_AVAILABLE_VALUES.contains(it) } == true }
        if (isValid) activity.binding!!.textInputLayoutLocalGroup.error = ""
        else {
            activity.binding!!.textInputLayoutLocalGroup.error =
                activity.resources.getString(R.string.settings_account_local_group_error_input)
            activity.binding!!.textInputLayoutLocalGroup.isErrorEnabled = true
        }
    }
}
