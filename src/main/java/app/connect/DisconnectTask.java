/*
 * Stateless singleton Callable that posts two events, then disconnects and logs out through the
 * shared container's connection manager, in that order.
 */
package app.connect;

import kotlin.Unit;
import download.EventBus;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class DisconnectTask implements Callable
{
    public static final DisconnectTask INSTANCE = new DisconnectTask();

    @Override
    public Object call()
    {
        EventBus.post(DisconnectMessage.INSTANCE);
        ServiceContainer container = AppComponentHolder.instance;
        // The check comes after the first event, so a missing container still lets that event go
        // out.
        Objects.requireNonNull(container);
        EventBus.post(DisconnectLabel.INSTANCE);
        container.getConnectionManager().disconnect();
        container.getConnectionManager().logout();
        return Unit.INSTANCE;
    }
}
