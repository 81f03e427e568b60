/*
 * Generic interface, annotated for API level 16, whose type parameter must extend DrmSessionTag;
 * its methods take DrmInitData, a Looper or a typed ExoPlayer DrmSession.
 */
package n2;

import android.annotation.TargetApi;
import android.os.Looper;

import app.actions2.DrmSessionTag;

import com.google.android.exoplayer2.drm.DrmSession;

@TargetApi(16)
public interface e_2<T extends DrmSessionTag>
{
    boolean a(com.google.android.exoplayer2.drm.DrmInitData drmInitData);

    DrmSession b(final Looper looper);

    void c(final DrmSession<T> session);
}
