/*
 * A shared, stateless change listener that shows each new preference value as that preference's
 * summary and accepts the change.
 */
package ptt3;

import android.preference.Preference;

import com.norvivex.flex.app.Preferences;

public final class SummaryListener implements Preference.OnPreferenceChangeListener {
    public static final SummaryListener INSTANCE = new SummaryListener();

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        String str = Preferences.TAG;
        // obj.toString() throws if the new value is null.
        preference.setSummary(obj.toString());
        return true;
    }
}
