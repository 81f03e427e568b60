/*
 * Whenever a Boolean arrives, moves the ReconnectLoop into a new ConnectingState for the captured
 * context and config, with the retry count one above the captured one; the Boolean's value is not
 * read.
 */
package app.connection2;

import android.content.Context;

import io.reactivex.functions.Consumer;
public final class RetryConnect implements Consumer<Boolean> {
    public final ConnectionConfig $conf;
    public final Context $context;
    public final int $retries;
    public final ReconnectLoop this$0;

    public RetryConnect(ReconnectLoop reconnectLoop, Context context, ConnectionConfig connectionConfig, int i) {
        this.this$0 = reconnectLoop;
        this.$context = context;
        this.$conf = connectionConfig;
        this.$retries = i;
    }

    @Override // mt.Consumer
    public final void accept(Boolean bool) {
        ReconnectLoop reconnectLoop = this.this$0;
        Context context = this.$context;
        ConnectionConfig connectionConfig = this.$conf;
        int i = this.$retries;
        // A RetryConnect built with retries 2 hands 3 to the new state.
        reconnectLoop.setState(reconnectLoop.new ConnectingState(context, connectionConfig, i + 1));
    }
}
