/*
 * Consumer bound to an EmcConnectionManager that relays connection results. Id 0 takes a
 * Throwable, posts a ConnectFailedMessage to EventBus, then emits it on the owner's errorSubject.
 * Every other id takes a Boolean, posts an InitEmcConnectMessage, then emits it on
 * connectedSubject.
 */
package app.connection4;

import download.EventBus;

public final class ResultHandler implements io.reactivex.functions.Consumer<Object> {
    /**
     * Chooses the branch; a mismatched argument type throws ClassCastException.
     */
    public final int $r8$classId;
    public final EmcConnectionManager owner;

    public ResultHandler(EmcConnectionManager emcConnectionManager, int i) {
        this.$r8$classId = i;
        this.owner = emcConnectionManager;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                EmcConnectionManager emcConnectionManager = this.owner;
                Throwable th = (Throwable) obj;
                EventBus.postError(new ConnectFailedMessage(th));
                emcConnectionManager.errorSubject.onNext(th);
                return;
            default:
                EmcConnectionManager manager = this.owner;
                Boolean bool = (Boolean) obj;
                EventBus.postState(new InitEmcConnectMessage(bool));
                manager.connectedSubject.onNext(bool);
                return;
        }
    }
}
