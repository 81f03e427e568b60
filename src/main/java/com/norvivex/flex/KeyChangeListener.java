/*
 * Forwards SharedPreferences change callbacks for a single key into a PublishSubject as Unit
 * events, so subscribers learn that the key changed but must read its new value themselves.
 */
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
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String changedKey) {
        // Both fields are checked on every callback, so a listener built with a null key or
        // subject throws here on the first change of any key.
        Intrinsics.checkNotNullParameter(key, "$key");
        Intrinsics.checkNotNullParameter(subject, "$subj");
        // Changes to other keys are dropped; every matching change pushes Unit.
        if (Intrinsics.areEqual(changedKey, key)) {
            subject.onNext(Unit.INSTANCE);
        }
    }
}
