/*
 * Process-wide singleton that tells whether the caller is on the main thread and posts Runnables
 * to the main looper through a handler, held by ThreadHelper, that is created on first use.
 */
package app.threading;

import android.os.Looper;

import executor.ExecutorBase;

import java.util.Objects;

public final class MainThreadPoster extends ExecutorBase {
    public static volatile MainThreadPoster instance;
    public ThreadHelper helper;
    public ThreadHelper mainHelper;

    public static MainThreadPoster getInstance() {
        if (instance != null) {
            return instance;
        }
        // Double-checked locking: the volatile field lets the fast path skip the lock once the
        // instance is set, and the second check inside stops two racing threads from creating
        // separate instances.
        synchronized (MainThreadPoster.class) {
            if (instance == null) {
                instance = new MainThreadPoster();
            }
        }
        return instance;
    }

    public MainThreadPoster() {
        ThreadHelper threadHelper = new ThreadHelper();
        this.mainHelper = threadHelper;
        this.helper = threadHelper;
    }

    public final boolean isOnMainThread() {
        // Only guards against a null helper; the answer comes from comparing the main looper's
        // thread with the current thread.
        Objects.requireNonNull(this.helper);
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public final void postToMainThread(Runnable runnable) {
        ThreadHelper threadHelper = this.helper;
        // The handler is built on the first post under the helper's lock and checked again inside,
        // so concurrent first posts build it once; later posts skip the lock.
        if (threadHelper.handler == null) {
            synchronized (threadHelper.lock) {
                if (threadHelper.handler == null) {
                    threadHelper.handler = ThreadHelper.createHandler(Looper.getMainLooper());
                }
            }
        }
        threadHelper.handler.post(runnable);
    }
}
