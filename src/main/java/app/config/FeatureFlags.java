package app.config;

import app.connect.AppComponentHolder;

import settings.SettingsStore;

public final class FeatureFlags
{
	/**
	 * Returns the stored boolean for key "il_fb" from the shared SettingsStore.
	 * False when the server sent none (the store gives null for an unset key).
	 */
	public static Boolean getUseFixedBeaconsModel()
	{
		return Boolean.TRUE.equals( AppComponentHolder.getComponent( SettingsStore.class ).getBoolean( "il_fb" ) );
	}
}
