/*
 * Adapts a Kotlin Function1 to an RxJava Consumer, handing each emitted value to the function.
 */
package app.feature3;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class FunctionConsumer
    implements Consumer
{
    public final int kind;
    public final Function1 function;

    // Passes the emitted value to the wrapped function
    @Override
    public final void accept(Object obj) {
        switch( kind ) {
            case 0:
                Function1 target = function;
                // Kind 0 casts to ItemSource first, so a value that is not an ItemSource throws
                // ClassCastException; any other kind passes the value through uncast.
                ItemSource source = (ItemSource)obj;
                target.invoke(source);
                return;
            default:
                function.invoke(obj);
                return;
        }
    }

    public FunctionConsumer(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }
}
