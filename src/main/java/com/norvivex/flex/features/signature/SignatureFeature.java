/*
 * Declares what a signature feature exposes, an id and its attacher feature class, plus the
 * callback CaptureSignature uses to report a saved signature.
 */
package com.norvivex.flex.features.signature;

import android.net.Uri;

import app.feature3.ItemSource;

public interface SignatureFeature {
    int getId();
    Class<? extends ItemSource> getAttacherFeature();

    interface SignatureResultListener {
        void onSignatureSaved(int attachId, Uri uri, boolean resolve, float workingTime, String name, boolean savefile);
    }
}
