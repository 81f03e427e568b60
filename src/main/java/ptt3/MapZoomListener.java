/*
 * Caps the stored local map zoom when the map provider preference changes: the value "2" caps it
 * at 18, the value "1" caps it at 22, and any other value leaves it as it is.
 */
package ptt3;

import android.preference.Preference;

import com.norvivex.flex.AppLog;
import com.norvivex.flex.app.Preferences;

public final class MapZoomListener implements Preference.OnPreferenceChangeListener {
    public final Preferences preferences;

    public MapZoomListener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        Preferences preferences = this.preferences;
        String str = Preferences.TAG;
        AppLog.MapProvider mapProvider = AppLog.MapProvider.OSM;
        if (obj.equals("2")) {
            // Reads the saved zoom through the Preferences screen's store, using the cap as the
            // default, then writes it back through the changed preference's editor; a saved 20
            // becomes 18 here, while 15 is written back unchanged.
            int i = preferences.preferences.getInt("pref_local_map_zoom", 18);
            if (i > 18) {
                i = 18;
            }
            preference.getEditor().putInt("pref_local_map_zoom", i).apply();
        } else {
            AppLog.MapProvider mapProvider2 = AppLog.MapProvider.MAPBOX;
            if (obj.equals("1")) {
                int i10 = preferences.preferences.getInt("pref_local_map_zoom", 22);
                if (i10 > 22) {
                    i10 = 22;
                }
                preference.getEditor().putInt("pref_local_map_zoom", i10).apply();
            }
        }
        return true;
    }
}
