/*
 * Opens the system TTS settings screen through an implicit intent when its preference is tapped.
 */
package ptt3;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

import com.norvivex.flex.app.Preferences;

public final class TtsSettingsClickListener implements Preference.OnPreferenceClickListener {
    public final Preferences preferences;

    public TtsSettingsClickListener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        Context context = this.preferences;
        String str = Preferences.TAG;
        Intent intent = new Intent();
        intent.setAction("com.android.settings.TTS_SETTINGS");
        // The flag is set before the intent starts from the Preferences context; if no activity
        // handles the action, startActivity throws ActivityNotFoundException.
        intent.setFlags(268435456);
        context.startActivity(intent);
        return false;
    }
}
