package app.callbacks2

import androidx.preference.PreferenceManager
import com.norvivex.flex.PreferenceStore
import logging.resume

class AllowLogToggleHandler(private val fragment: MainFragment): ((Boolean) -> Unit) {
    override fun invoke(value: Boolean) {
        // Stores the choice and marks the question as answered.
        PreferenceManager.getDefaultSharedPreferences(fragment.requireActivity())
            .edit()
            .putBoolean("prefs_allow_log_ask", false)
            .putBoolean("prefs_allow_log", value)
            .apply()

        // Reads the flag back from the store instead of using value directly.
        resume(
            fragment.requireActivity(),
            PreferenceStore.fromContext(fragment.requireActivity()).isLogAllowed(),
            null,
            null,
            null
        )
        // Resets the pending value to null after handling.
        fragment.getViewModel().allowLogLiveData.value = null
    }
}
