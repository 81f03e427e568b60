/*
 * Sets the summary of the event sounds preference to the entry label at the position of the newly
 * chosen value.
 */
package ptt3;

import android.preference.Preference;

import com.norvivex.flex.app.Preferences;

public final class ListSummaryListener implements Preference.OnPreferenceChangeListener {
    public final Preferences preferences;

    public ListSummaryListener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        Preferences preferences = this.preferences;
        // i counts the elements passed before the loop stops at one that is == to obj.toString();
        // it always equals i10, and it then indexes getEntries(), the labels that run parallel to
        // entryValues.
        CharSequence[] entryValues = preferences.eventSoundsPref.getEntryValues();
        int length = entryValues.length;
        int i = 0;
        int i10 = 0;
        while (true) {
            if (i10 >= length) {
                break;
            } else if (entryValues[i10] == obj.toString()) {
                break;
            } else {
                i++;
                i10++;
            }
        }
        preferences.eventSoundsPref.setSummary(preferences.eventSoundsPref.getEntries()[i]);
        // Returning true lets the new value be stored.
        return true;
    }
}
