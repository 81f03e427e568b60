/*
 * RxJava consumer for error callbacks that pushes each received Throwable into the owning
 * FeatureWrapper's errors stream.
 */
package app.feature3;

import io.reactivex.functions.Consumer;

public final class ErrorRelay
    implements Consumer
{
    public final int kind;
    public final FeatureWrapper owner;

    // Both kinds forward the error to the owner's error stream
    @Override
    public final void accept(Object obj) {

        switch( kind ) {
            case 0:
                FeatureWrapper context = owner;
                // The value must be a Throwable; anything else fails here with ClassCastException.
                Throwable throwable = (Throwable) obj;
                context.errors.onNext(throwable);
                return;
            // Any kind other than 0 lands here and behaves the same way.
            default:
                FeatureWrapper context2 = owner;
                Throwable throwable2 = (Throwable) obj;
                context2.errors.onNext(throwable2);
                return;
        }
    }

    public ErrorRelay(FeatureWrapper owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
