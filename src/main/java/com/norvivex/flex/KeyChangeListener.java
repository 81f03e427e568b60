package com.norvivex.flex;

import android.content.SharedPreferences;

import io.reactivex.subjects.PublishSubject;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullParameter(str2, "$key");
        Intrinsics.checkNotNullParameter(subject, "$subj");
        // Changes to other keys are dropped; every matching change pushes Unit.
        if (Intrinsics.areEqual(str, str2)) {
            subject.onNext(Unit.INSTANCE);
        }
    }
}
