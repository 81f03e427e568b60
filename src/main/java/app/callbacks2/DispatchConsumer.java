/*
 * Rx Consumer that reacts to one of two events on a ConnectionViewModel, picked by index. Index 0
 * takes a Disposable and sets isLoading to true. Any other index takes a Long, posts a timeout log
 * message, reports a disconnect by timeout to the model and sets a "server not reachable" error
 * message.
 */
package app.callbacks2;

import io.reactivex.disposables.Disposable;

import com.norvivex.flex.ptt100.R;

import download.EventBus;

import io.reactivex.functions.Consumer;

import uu.Intrinsics;

public final class DispatchConsumer implements Consumer
{
    /**
     * Selects the branch in accept. 0 expects a Disposable argument and any other value expects a
     * Long, so a mismatched argument fails the cast with ClassCastException.
     */
    public final int index;
    public final ConnectionViewModel this$0;

    @Override
    public final void accept(Object object)
    {
        switch (index)
        {
            case 0:
            {
                ConnectionViewModel connectionViewModelImpl = this.this$0;
                Disposable disposable = (Disposable) object;
                Intrinsics.checkNotNullParameter(connectionViewModelImpl, "this$0");
                connectionViewModelImpl.isLoading.setValue(Boolean.TRUE);
                break;
            }
            default:
            {
                ConnectionViewModel connectionViewModelImpl = this.this$0;
                Long l = (Long) object;
                Intrinsics.checkNotNullParameter(connectionViewModelImpl, "this$0");
                EventBus.post(DisconnectTimeoutLogMessage.INSTANCE);
                connectionViewModelImpl.handleConnectionEvent(AuthAction.DISCONNECTED_BY_TIMEOUT);
                connectionViewModelImpl.errorMessageRes.setValue(R.string.connect_error_server_not_reachable);
            }
        }
    }

    public DispatchConsumer(ConnectionViewModel connectionViewModel, int i)
    {
        index = i;
        this.this$0 = connectionViewModel;
    }
}
