/*
 * An RxJava Action that, when run, detaches the given change listener from the owner's
 * SharedPreferences, ending the callbacks it was receiving.
 */
package com.norvivex.flex;

import android.content.SharedPreferences;

import io.reactivex.functions.Action;

public final class UnregisterTask implements Action {
    public final PreferenceStore owner;
    public final SharedPreferences.OnSharedPreferenceChangeListener listener;

    public UnregisterTask(PreferenceStore preferenceStore, SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        this.owner = preferenceStore;
        this.listener = onSharedPreferenceChangeListener;
    }

    @Override
    public final void run() {
        // This only takes effect if the listener is the same object that was registered earlier.
        owner.prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
