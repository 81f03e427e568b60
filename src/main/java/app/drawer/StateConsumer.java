package app.drawer;

import app.connection3.ConnectionInfo;

import io.reactivex.functions.Consumer;

public final class StateConsumer implements Consumer {
    public final int kind;
    public final MainDrawerViewModel owner;

    public StateConsumer(MainDrawerViewModel this$0, int i) {
        this.kind = i;
        this.owner = this$0;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                ConnectionInfo.ConnectionState state = (ConnectionInfo.ConnectionState) obj;
                // Every state other than Synchronised publishes true.
                this.owner.splitter.onNext(state != ConnectionInfo.ConnectionState.Synchronised);
                return;
            }
            // Any other kind passes its Boolean straight through, so two sources feed the same
            // splitter subject.
            default: {
                Boolean value = (Boolean) obj;
                this.owner.splitter.onNext(value);
                return;
            }
        }
    }
}
