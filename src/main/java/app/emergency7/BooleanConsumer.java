/*
 * Adapts a no-argument callback into an RxJava Consumer that ignores the emitted value. Kind 0
 * casts the input to Boolean and requires a non-null callback. Any other kind casts the input to
 * Collection and skips a null callback.
 */
package app.emergency7;

import java.util.Collection;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function0;
import uu.Intrinsics;

// Consumer shared by several subscriptions; kind selects which one is handled.
public final class BooleanConsumer implements Consumer {
    public final int kind;

    public final Function0 consumer;

    @Override
    public final void accept(Object input) {
        switch (this.kind) {
            case 0: {
                Function0 consumer = this.consumer;
                // The cast only checks the emission's type: a wrong type throws
                // ClassCastException, and the Boolean itself is never read.
                Boolean bool = (Boolean) input;
                Intrinsics.checkNotNullParameter(consumer, "$consumer");
                consumer.invoke();
                return;
            }

            default: {
                Function0 consumer = this.consumer;
                Collection coll = (Collection) input;
                if (consumer != null) {
                    kotlin.Unit result = (kotlin.Unit) consumer.invoke();
                }
                return;
            }
        }
    }

    public BooleanConsumer(Function0 consumer, int kind) {
        this.kind = kind;
        this.consumer = consumer;
    }
}
