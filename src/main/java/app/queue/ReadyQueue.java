/*
 * RxJava Flowable subscriber that can also report, through isReady, whether it is ready.
 */
package app.queue;

import io.reactivex.FlowableSubscriber;

public interface ReadyQueue<T> extends FlowableSubscriber<T> {
    boolean isReady();
}
