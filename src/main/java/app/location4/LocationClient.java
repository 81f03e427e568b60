package app.location4;

import android.app.PendingIntent;

/**
 * Generic location client.
 *
 * @see LocationClientFactory factory class that creates specific implementation
 */
public interface LocationClient<T> {

    /**
     * The LocationManager-based implementation ignores this call; its subclasses supply it.
     */
    void requestUpdates(LocationRequestConfig config, PendingIntent intent);

    void removeUpdates(PendingIntent intent);

}
