/*
 * Adds start, stop, state reporting and connection announcement to ConnectionManager.
 */
package app.connection3;

import android.content.Context;

public interface ConnectionService extends ConnectionManager {
    void notifyConnection();

    void start(Context context);

    void stop();

    void updateState(int i, int i2, Object... objArr);
}
