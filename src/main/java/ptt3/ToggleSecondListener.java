/*
 * Enables hwChannelReversePref only while the changed preference's new Boolean value is true, and
 * always accepts the change.
 */
package ptt3;

import android.preference.Preference;

import com.norvivex.flex.app.Preferences;

public final class ToggleSecondListener implements Preference.OnPreferenceChangeListener {
    public final Preferences preferences;

    public ToggleSecondListener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        Preferences preferences = this.preferences;
        // The cast is unchecked, so this listener fits only preferences whose values are Booleans,
        // such as a switch or checkbox.
        preferences.hwChannelReversePref.setEnabled(((Boolean) obj).booleanValue());
        return true;
    }
}
