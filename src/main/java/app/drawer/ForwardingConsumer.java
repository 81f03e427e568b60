package app.drawer;

import io.reactivex.functions.Consumer;

/**
 * One consumer class serves two MainDrawerViewModel streams: kind 0 forwards an Integer and any
 * other kind forwards a Boolean.
 */
public final class ForwardingConsumer implements Consumer {
    public final int kind;
    public final MainDrawerViewModel owner;

    public ForwardingConsumer(MainDrawerViewModel this$0, int i) {
        this.kind = i;
        this.owner = this$0;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                Integer lwpUser = (Integer) obj;
                // Unboxing throws NullPointerException if a null Integer arrives.
                int intValue = lwpUser;
                this.owner.positionSubject.onNext(intValue);
                return;
            }
            default: {
                Boolean value = (Boolean) obj;
                this.owner.pinOverride.onNext(value);
                return;
            }
        }
    }
}
