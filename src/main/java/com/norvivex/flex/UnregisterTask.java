package com.norvivex.flex;

import android.content.SharedPreferences;

import mt.a_2;
import uu.k_2;

public final class UnregisterTask implements a_2 {
    public final PreferenceStore owner;
    public final SharedPreferences.OnSharedPreferenceChangeListener listener;

    public UnregisterTask(PreferenceStore preferenceStore, SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        this.owner = preferenceStore;
        this.listener = onSharedPreferenceChangeListener;
    }

    @Override
    public final void run() {
        PreferenceStore preferenceStore = this.owner;
        SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener = this.listener;
        k_2.f(preferenceStore, "this$0");
        k_2.f(onSharedPreferenceChangeListener, "$listener");
        // Removal matches the listener object, so this task must hold the exact instance that was
        // registered on the owner's prefs, not an equivalent one.
        preferenceStore.prefs.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }
}
