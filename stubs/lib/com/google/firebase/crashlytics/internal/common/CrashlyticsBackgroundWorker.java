// Stand-in for Firebase Crashlytics' CrashlyticsBackgroundWorker (Crashlytics is not served here):
// only the submit the app calls. Each piece of work runs on the given executor, one at a time.
package com.google.firebase.crashlytics.internal.common;

import java.util.concurrent.Executor;

public class CrashlyticsBackgroundWorker {
    private final Executor executor;
    private final Object lock = new Object();

    public CrashlyticsBackgroundWorker(Executor executor) {
        this.executor = executor;
    }

    public void submit(final Runnable runnable) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    runnable.run();
                }
            }
        });
    }
}
