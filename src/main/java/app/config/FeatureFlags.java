package app.config;

import app.connect.AppComponentHolder;

import settings.SettingsStore;

public final class FeatureFlags
{
	/**
	 * Returns the stored boolean for key "il_fb" from the shared SettingsStore.
	 */
	public static Boolean getUseFixedBeaconsModel()
	{
		return AppComponentHolder.getComponent( SettingsStore.class ).getBoolean( "il_fb" );
	}
}
