package app.map5;

import settings.SettingsListener;

public final class MbatEventListener implements SettingsListener {
    public final MapPresenter owner;

    public MbatEventListener(MapPresenter mapPresenter) {
        this.owner = mapPresenter;
    }

    @Override
    public final void onSettingChanged(final String key, final String value) {
        // Only the "mbat" key reaches the presenter; every other setting change is ignored.
        if ("mbat".equals(key)) {
            this.owner.onMbatChanged();
        }
    }
}
