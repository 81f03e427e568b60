/*
 * Opens the accounts screen when its preference is tapped, using the Preferences screen it was
 * built with as the Context that starts the activity.
 */
package ptt3;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

import com.norvivex.flex.app.Preferences;
import com.norvivex.flex.features.accounts.AccountsActivity;

public final class AccountsClickListener implements Preference.OnPreferenceClickListener {
    public final Preferences preferences;

    public AccountsClickListener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        Context context = this.preferences;
        String str = Preferences.TAG;
        context.startActivity(new Intent(context.getApplicationContext(), AccountsActivity.class));
        // Returning false reports the click as not handled, so any default handling of the
        // preference still runs after the launch.
        return false;
    }
}
