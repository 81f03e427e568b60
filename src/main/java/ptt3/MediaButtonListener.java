/*
 * Sets the media button mode summary to the label of the chosen value, and shows a hint toast when
 * that value is not in the first position.
 */
package ptt3;

import android.preference.Preference;
import android.widget.Toast;

import com.norvivex.flex.app.Preferences;
import com.norvivex.flex.ptt100.R;

public final class MediaButtonListener implements Preference.OnPreferenceChangeListener {
    public final Preferences preferences;

    public MediaButtonListener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        Preferences preferences = this.preferences;
        CharSequence[] entryValues = preferences.mediaButtonModePref.getEntryValues();
        int length = entryValues.length;
        // c10 walks the array while i counts the same positions; the two advance together.
        char c10 = 0;
        int i = 0;
        while (true) {
            if (c10 >= length) {
                break;
            } else if (entryValues[c10] == obj.toString()) {
                break;
            } else {
                i++;
                c10++;
            }
        }
        // Position 0 shows no toast; any later position shows the use_media_button_hint text.
        if (i > 0) {
            Toast.makeText(preferences, preferences.getResources().getText(R.string.use_media_button_hint), 1).show();
        }
        // getEntries() runs parallel to getEntryValues(), so index i picks the label of the
        // matched value.
        preferences.mediaButtonModePref.setSummary(preferences.mediaButtonModePref.getEntries()[i]);
        return true;
    }
}
