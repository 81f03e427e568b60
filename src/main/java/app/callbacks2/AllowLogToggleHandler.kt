/*
 * Saves the user's answer to the allow-logging question, sets the ask flag to false,
 * re-initializes Logger2 with the logging setting read from PreferenceStore and sets the
 * fragment's allowed flags to null.
 */
package app.callbacks2

import androidx.preference.PreferenceManager
import com.norvivex.flex.PreferenceStore
import logging.Logger2

class AllowLogToggleHandler(private val fragment: LoginFragment): ((Boolean) -> Unit) {
    override fun invoke(value: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(fragment.requireActivity())
            .edit()
            .putBoolean("prefs_allow_log_ask", false)
            .putBoolean("prefs_allow_log", value)
            .apply()

        Logger2.init(
            fragment.requireActivity(),
            PreferenceStore.instance(fragment.requireActivity()).isAllowLog,
            null,
            null,
            null
        )
        fragment.viewModel.allowedFlags.value = null
    }
}
