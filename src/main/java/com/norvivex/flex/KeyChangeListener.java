package com.norvivex.flex;

import android.content.SharedPreferences;

import uu.k_2;

public final class KeyChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final String key;
    public final gu.b_2 subject;

    public KeyChangeListener(String str, gu.b_2 subject) {
        this.key = str;
        this.subject = subject;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        String str2 = this.key;
        gu.b_2 subject = this.subject;
        k_2.f(str2, "$key");
        k_2.f(subject, "$subj");
        // Changes to keys for which k_2.b returns false are dropped; every matching change pushes
        // the same iu.j_2.a value.
        if (k_2.b(str, str2)) {
            subject.onNext(iu.j_2.a);
        }
    }
}
