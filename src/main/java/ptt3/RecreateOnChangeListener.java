/*
 * Recreates the Preferences activity whenever the preference it listens to changes, so the whole
 * screen is rebuilt.
 */
package ptt3;

import android.app.Activity;
import android.preference.Preference;

import com.norvivex.flex.app.Preferences;

public final class RecreateOnChangeListener implements Preference.OnPreferenceChangeListener {
    public final Preferences preferences;

    public RecreateOnChangeListener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        Activity this$0 = this.preferences;
        String str = Preferences.TAG;
        this$0.recreate();
        // Returning true lets the change be saved as well.
        return true;
    }
}
