/*
 * Stores the save choice in default preferences, sets the ask flag to false, then clears the view
 * model's allowedFlags.
 */
package app.callbacks2

import androidx.preference.PreferenceManager

class UserPhraseSaveToggleHandler(
	private val fragment: LoginFragment
) :
	(Boolean) -> Unit {

	override fun invoke(saveEnabled: Boolean) {
		// apply writes to disk asynchronously, but the in-memory preferences update at once.
		PreferenceManager.getDefaultSharedPreferences(fragment.requireActivity())
			.edit()
			.putBoolean("userphrase_save_ask", false)
			.putBoolean("userphrase_save", saveEnabled)
			.apply()
		fragment.viewModel.allowedFlags.value = null
	}
}
