/*
 * Validates port text as a (String) -> Unit and sets or clears the error on the activity's port
 * field.
 */
package app.accounts

import com.norvivex.flex.dto.Account
import com.norvivex.flex.features.accounts.AccountsActivity
import com.norvivex.flex.ptt100.R

class PortValidator(val activity: AccountsActivity) : (String) -> Unit {
    override fun invoke(port: String) {
        // Empty text passes; otherwise the text must parse to an Int inside
        // Account.PORT_AVAILABLE_VALUES.
        val isValid = if (port.isEmpty()) true
        else with(activity.viewModel) { port.toIntOrNull()?.let { Account.PORT_AVAILABLE_VALUES.contains(it) } == true }
        if (isValid) activity.binding!!.textInputLayoutPort.error = ""
        else {
            activity.binding!!.textInputLayoutPort.error =
                activity.resources.getString(R.string.settings_account_port_error_input)
            activity.binding!!.textInputLayoutPort.isErrorEnabled = true
        }
    }
}
