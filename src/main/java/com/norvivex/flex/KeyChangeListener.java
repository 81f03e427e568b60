package com.norvivex.flex;

import android.content.SharedPreferences;

import io.reactivex.subjects.PublishSubject;
import kotlin.Unit;
import uu.k_2;

public final class KeyChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final String key;
    public final PublishSubject subject;

    public KeyChangeListener(String str, PublishSubject subject) {
        this.key = str;
        this.subject = subject;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        String str2 = this.key;
        PublishSubject subject = this.subject;
        k_2.f(str2, "$key");
        k_2.f(subject, "$subj");
        // Changes to other keys are dropped; every matching change pushes Unit.
        if (k_2.b(str, str2)) {
            subject.onNext(Unit.INSTANCE);
        }
    }
}
