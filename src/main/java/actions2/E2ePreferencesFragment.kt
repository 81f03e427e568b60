/*
 * Shows the end-to-end encryption settings screen and keeps its key summaries and two checkboxes
 * in step with stored state. While resumed, it listens for preference edits, shared preference
 * changes and a server kick broadcast. onPause removes the registrations made in onResume. A kick
 * pops the parent back stack, and detaching removes any open preference dialogs.
 */
package actions2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import androidx.fragment.app.commit
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import app.ui.registerLocalReceiver
import app.ui.unregisterLocalReceiver
import com.norvivex.flex.PreferenceStore
import com.norvivex.flex.ptt100.R
import app.connect.AppComponentHolder
import app.crypto.CipherSettings

class E2ePreferencesFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {
    private val kickedReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context?,
                intent: Intent?,
            ) {
                if (intent?.action == "com.norvivex.flex.action.kicked_from_server") {
                    // Popping the parent fragment manager's back stack leaves this screen.
                    with(parentFragmentManager) {
                        popBackStack()
                    }
                }
            }
        }

    override fun onCreatePreferences(
        savedInstanceState: Bundle?,
        rootKey: String?,
    ) {
        addPreferencesFromResource(R.xml.e2e_preferences)
    }

    private fun updateEncryptionSummaries() {
        findPreference<Preference>("enc_word")
            ?.summary = if (AppComponentHolder.getComponent(CipherSettings::class.java)?.encWord.isNullOrBlank()) {
            getString(R.string.encryption_key_summary)
        } else {
            getString(R.string.encryption_key_set_summary)
        }
        findPreference<Preference>("dec_word")
            ?.summary = if (AppComponentHolder.getComponent(CipherSettings::class.java)?.decWord.isNullOrBlank()) {
            getString(R.string.decryption_key_summary)
        } else {
            getString(R.string.decryption_key_set_summary)
        }
    }

    override fun onDetach() {
        // allowStateLoss lets the removal commit even after state has been saved, so open dialogs
        // do not outlive this fragment.
        parentFragmentManager.commit(allowStateLoss = true) {
            parentFragmentManager.fragments.filterIsInstance<androidx.preference.PreferenceDialogFragmentCompat>()
                .forEach { remove(it) }
        }
        super.onDetach()
    }

    override fun onPause() {
        super.onPause()
        context?.let { context ->
            PreferenceManager.getDefaultSharedPreferences(context)
                .unregisterOnSharedPreferenceChangeListener(this)
            context.unregisterLocalReceiver(kickedReceiver)
        }
    }

    override fun onResume() {
        super.onResume()
        updateEncryptionSummaries()

        // Each listener refreshes both summaries and returns true, so the change is accepted and
        // saved.
        findPreference<Preference>("enc_word")?.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { _, _ ->
                updateEncryptionSummaries()
                true
            }
        findPreference<Preference>("dec_word")?.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { _, _ ->
                updateEncryptionSummaries()
                true
            }

        // Registration happens only when the context is non-null, which onPause mirrors when
        // unregistering.
        context?.let { context ->
            PreferenceManager.getDefaultSharedPreferences(context)
                .registerOnSharedPreferenceChangeListener(this)
            context.registerLocalReceiver(kickedReceiver, IntentFilter("com.norvivex.flex.action.kicked_from_server"))
        }
    }

    override fun onSharedPreferenceChanged(
        prefs: SharedPreferences?,
        key: String?,
    ) {
        // Only the two PreferenceStore keys are mirrored. A null prefs or a missing value leaves
        // the box unchecked.
        if (PreferenceStore.pttKey == key || PreferenceStore.msgKey == key) {
            val preference = findPreference<Preference>(key)
            if (preference is CheckBoxPreference) {
                preference.setChecked(prefs?.getBoolean(key, false) ?: false)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {}
}
