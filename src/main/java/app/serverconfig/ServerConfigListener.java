package app.serverconfig;

import listeners.BaseListener;

/**
 * Told of every server config key whose value changed; value is null when the key was removed.
 */
public interface ServerConfigListener extends BaseListener {
    void onServerConfigChanged(String key, String value);
}
