/*
 * Creates one NorvivexConnection for each ConnectionState and callbacks pair. Each one gets the
 * context, service registry and account settings captured when the factory was built, so every
 * connection it makes shares those three.
 */
package app.connect;

import android.content.Context;

import app.connection2.ConnectionCallbacks;
import beacon.presenter.AccountSettings;

public final class NorvivexConnectionFactory implements ConnectionEvents
{
    public final Context context;
    public ServiceFacade registry;
    public AccountSettings audioSettings;

    public NorvivexConnectionFactory(Context cxt, ServiceFacade serviceRegistry, AccountSettings settings)
    {
        this.context = cxt;
        this.registry = serviceRegistry;
        this.audioSettings = settings;
    }

    @Override
    public TransportHandler create(ConnectionState connection, ConnectionCallbacks callbacks) {
        return new NorvivexConnection(callbacks, connection, context, registry, audioSettings);
    }
}
