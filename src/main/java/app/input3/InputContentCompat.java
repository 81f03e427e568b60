/*
 * Wraps what an input method commits, a content URI, a description and an optional link URI,
 * behind one interface so callers need not check the SDK level themselves. From API 25 the wrapper
 * delegates to the platform InputContentInfo, which can also request temporary read permission.
 * Below that, a plain holder keeps the three values and permission requests do nothing. The
 * three-argument constructor picks the implementation by SDK level, while the other accepts one
 * chosen elsewhere.
 */
package app.input3;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class InputContentCompat {
    public final InputContentInfoImpl impl;

    /**
     * Delegates every call to the platform object, which exists only from API 25.
     */
    public static final class InputContentInfoApi25 implements InputContentInfoImpl {
        public final InputContentInfo info;

        @Override
        public final Uri getContentUri() {
            return this.info.getContentUri();
        }

        @Override
        public final ClipDescription getDescription() {
            return this.info.getDescription();
        }

        @Override
        public final Uri getLinkUri() {
            return this.info.getLinkUri();
        }

        @Override
        public final void requestPermission() {
            this.info.requestPermission();
        }

        /**
         * Wraps an InputContentInfo received from the platform; obj must be that type or the cast
         * throws ClassCastException.
         */
        public InputContentInfoApi25(Object obj) {
            this.info = (InputContentInfo) obj;
        }

        public InputContentInfoApi25(Uri uri, ClipDescription clipDescription, Uri uri2) {
            this.info = new InputContentInfo(uri, clipDescription, uri2);
        }

        @Override
        public final Object getInfo() {
            return this.info;
        }
    }

    public static final class InputContentInfoBase implements InputContentInfoImpl {
        public final Uri contentUri;
        public final ClipDescription description;
        public final Uri linkUri;

        /**
         * No platform object exists below API 25, so callers receive null here.
         */
        @Override
        public final Object getInfo() {
            return null;
        }

        @Override
        public final Uri getContentUri() {
            return this.contentUri;
        }

        @Override
        public final ClipDescription getDescription() {
            return this.description;
        }

        @Override
        public final Uri getLinkUri() {
            return this.linkUri;
        }

        /**
         * Does nothing: there is no platform object to ask for permission.
         */
        @Override
        public final void requestPermission() {
        }

        public InputContentInfoBase(Uri uri, ClipDescription clipDescription, Uri uri2) {
            this.contentUri = uri;
            this.description = clipDescription;
            this.linkUri = uri2;
        }
    }

    public interface InputContentInfoImpl {
        Uri getContentUri();

        ClipDescription getDescription();

        Object getInfo();

        Uri getLinkUri();

        void requestPermission();
    }

    public InputContentCompat(Uri uri, ClipDescription clipDescription, Uri uri2) {
        // The check runs once per wrapper, so later calls never branch on SDK level.
        if (Build.VERSION.SDK_INT >= 25) {
            this.impl = new InputContentInfoApi25(uri, clipDescription, uri2);
        } else {
            this.impl = new InputContentInfoBase(uri, clipDescription, uri2);
        }
    }

    /**
     * Uses whichever implementation the caller supplies, without checking the SDK level.
     */
    public InputContentCompat(InputContentInfoImpl inputContentInfoImpl) {
        this.impl = inputContentInfoImpl;
    }
}
