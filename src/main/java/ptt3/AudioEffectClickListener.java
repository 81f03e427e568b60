/*
 * Reacts to a tap on the audio effect preference by looking up SoundControl in the app-wide
 * service container. While that control is active, it disables the aecPref, noiseSuppressPref and
 * agcPref entries and shows a long warning toast.
 */
package ptt3;

import android.preference.Preference;
import android.widget.Toast;

import app.audio2.SoundControl;
import app.connect.AppComponentHolder;
import app.connect.ServiceContainer;
import com.norvivex.flex.app.Preferences;
import com.norvivex.flex.ptt100.R;

import kotlin.jvm.internal.Intrinsics;

public final class AudioEffectClickListener implements Preference.OnPreferenceClickListener {
    public final Preferences preferences;

    public AudioEffectClickListener(Preferences preferences) {
        this.preferences = preferences;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        Preferences preferences = this.preferences;
        String str = Preferences.TAG;
        ServiceContainer serviceContainer = AppComponentHolder.instance;
        // AppComponentHolder.instance must be set before any click can arrive; a null container
        // throws here rather than skipping the check.
        Intrinsics.checkNotNull(serviceContainer);
        SoundControl soundControl = serviceContainer.getComponent(SoundControl.class);
        // With no SoundControl registered, or an inactive one, the three preferences keep their
        // enabled state and no toast appears.
        if (soundControl != null && soundControl.isActive()) {
            preferences.aecPref.setEnabled(false);
            preferences.noiseSuppressPref.setEnabled(false);
            preferences.agcPref.setEnabled(false);
            Toast.makeText(preferences, preferences.getResources().getText(R.string.settings_audio_effect_warning_wired), 1).show();
        }
        return true;
    }
}
