/*
 * Callable that posts an IndoorPositionService event, then submits the held ConnectionConfig to
 * the shared ServiceContainer and returns Kotlin's Unit.
 */
package app.connect;

import app.connection2.ConnectionConfig;
import kotlin.Unit;
import download.EventBus;

import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Posts an event and hands the config to the service container.
 */
public final class ConfigApplyTask implements Callable
{
    public final ConnectionConfig config;
    public ConfigApplyTask(ConnectionConfig config) {
        this.config = config;
    }

    @Override
    public Object call()
    {
        EventBus.post(IndoorPositionService.INSTANCE);
        ServiceContainer container = AppComponentHolder.instance;
        // Throws NullPointerException when the holder is unset, after the event has already been
        // posted.
        Objects.requireNonNull(container);
        container.submitRequest(config);
        return Unit.INSTANCE;
    }
}
