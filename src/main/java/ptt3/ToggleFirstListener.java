/*
 * Enables the hwIntentsScreen preference exactly when the changed preference's new value is true.
 */
package ptt3;

import android.preference.Preference;

import com.norvivex.flex.app.Preferences;

public final class ToggleFirstListener implements Preference.OnPreferenceChangeListener {
    public final Preferences preferences;

    public ToggleFirstListener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        Preferences preferences = this.preferences;
        // The new value must be a Boolean; any other type throws ClassCastException, and null
        // throws NullPointerException.
        preferences.hwIntentsScreen.setEnabled(((Boolean) obj).booleanValue());
        return true;
    }
}
