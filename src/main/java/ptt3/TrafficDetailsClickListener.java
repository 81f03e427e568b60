/*
 * Opens TrafficDetailsActivity when its preference is tapped, starting it from the Preferences
 * screen with an intent built on the application context.
 */
package ptt3;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

import com.norvivex.flex.app.Preferences;
import com.norvivex.flex.app.TrafficDetailsActivity;

public final class TrafficDetailsClickListener implements Preference.OnPreferenceClickListener {
    public final Preferences preferences;

    public TrafficDetailsClickListener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        Context context = this.preferences;
        String str = Preferences.TAG;
        context.startActivity(new Intent(context.getApplicationContext(), TrafficDetailsActivity.class));
        // Returning false reports the click as not handled, so any default handling of the
        // preference still runs.
        return false;
    }
}
