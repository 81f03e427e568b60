/*
 * Listens for server config changes and calls the presenter's onMbatChanged only when the changed
 * key is exactly "mbat". The new value is not passed on.
 */
package app.map5;

import app.serverconfig.ServerConfigListener;

public final class MbatEventListener implements ServerConfigListener {
    public final MapPresenter owner;

    public MbatEventListener(MapPresenter mapPresenter) {
        this.owner = mapPresenter;
    }

    @Override
    public final void onServerConfigChanged(final String key, final String value) {
        // Calling equals on the literal keeps a null key from throwing.
        if ("mbat".equals(key)) {
            this.owner.onMbatChanged();
        }
    }
}
