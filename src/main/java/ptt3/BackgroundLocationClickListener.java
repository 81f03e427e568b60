/*
 * On a preference tap, sets a flag in the SharedPreferences held by PreferenceStore saying that
 * the background location permission dialog should be shown.
 */
package ptt3;

import android.preference.Preference;

import com.norvivex.flex.PreferenceStore;
import com.norvivex.flex.app.Preferences;

public final class BackgroundLocationClickListener implements Preference.OnPreferenceClickListener {
    public final PreferenceStore holder;

    public BackgroundLocationClickListener(PreferenceStore preferenceStore) {
        this.holder = preferenceStore;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        PreferenceStore holder = this.holder;
        String str = Preferences.TAG;
        // apply() updates the in-memory value at once and writes to disk later, so readers in this
        // process see true right away.
        holder.prefs.edit().putBoolean("pref_show_background_location_permission_dialog", true).apply();
        return true;
    }
}
