package app.threading;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds the main-thread handler that MainThreadPoster builds lazily under lock.
 */
public final class ThreadHelper {
    public final Object lock = new Object();
    public volatile Handler handler;

    public static Handler createHandler(Looper looper) {
        return new Handler(looper);
    }
}
