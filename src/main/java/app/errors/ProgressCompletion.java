/*
 * Completion action for one batch send: when the upstream completes it logs a BatchSentLog with
 * the progress and total, reports both numbers to the progress callback, and then hands the sent
 * data to the optional completion callback.
 */
package app.errors;

import download.EventBus;

import java.util.List;

public final class ProgressCompletion implements io.reactivex.functions.Action {
    public final List data;
    public final int progress;
    public final kotlin.jvm.functions.Function2 onProgressChanged;
    public final kotlin.jvm.functions.Function1 onComplete;
    public final int total;

    public ProgressCompletion(kotlin.jvm.functions.Function2 function2, int i, int i2, kotlin.jvm.functions.Function1 function1, List list) {
        this.onProgressChanged = function2;
        this.progress = i;
        this.total = i2;
        this.onComplete = function1;
        this.data = list;
    }

    @Override
    public final void run() {
        kotlin.jvm.functions.Function2 function2 = this.onProgressChanged;
        int i = this.progress;
        int i2 = this.total;
        kotlin.jvm.functions.Function1 function1 = this.onComplete;
        List list = this.data;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function2, "$onProgressChanged");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "$data");
        EventBus.info(new BatchSentLog(i, i2));
        function2.invoke(Integer.valueOf(i), Integer.valueOf(i2));
        // onComplete may be null and is then skipped, whereas onProgressChanged and data must be
        // non-null or the checks above throw.
        if (function1 != null) {
            function1.invoke(list);
        }
    }
}
