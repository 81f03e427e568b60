/*
 * Turns content committed by an input method into a ContentInfoCompat and hands it to a View's
 * receive-content pipeline, returning whether the view accepted all of it.
 */
package app.input3;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

public final class ViewCommitListener implements CommitContentListener {
    public final View view;

    @Override
    public final boolean onCommitContent(InputContentCompat contentCompat, int flags, Bundle bundle) {
        InputContentInfo inputContentInfo;
        // Flag bit 1 asks for read permission on the content URI; it is requested only on API 25+,
        // and a failure logs a warning and rejects the commit before any content reaches the view.
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                contentCompat.impl.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            inputContentInfo = (InputContentInfo) contentCompat.impl.getInfo();
            // The caller's bundle is copied rather than changed, and the platform InputContentInfo
            // is stored under this extra key so the receiver can reach it.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        // The clip carries the description and a single item holding the content URI.
        ClipData clipData = new ClipData(contentCompat.impl.getDescription(), new ClipData.Item(contentCompat.impl.getContentUri()));
        ContentInfoCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= 31) {
            // Source value 2 marks the content as coming from an input method.
            builder = new ContentInfoCompat.Builder(clipData, 2);
        } else {
            builder = new ContentInfoCompat.Builder(clipData, 2);
        }
        builder.setLinkUri(contentCompat.impl.getLinkUri());
        builder.setExtras(bundle);
        // performReceiveContent returns whatever the view did not consume, so this is true only
        // when nothing is left over.
        return ViewCompat.performReceiveContent(this.view, builder.build()) == null;
    }

    public ViewCommitListener(View view) {
        this.view = view;
    }
}
