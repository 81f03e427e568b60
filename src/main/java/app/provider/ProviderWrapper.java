/*
 * Builds a ServiceBundle on demand from four injected providers, asking each provider for a fresh
 * value on every get() call. The four fields are typed Object rather than Provider so that
 * toString() can read them as other types when kind is 0; get() casts each one back to Provider
 * before use.
 */
package app.provider;

import actions.ServiceBundle;
import settings.SettingsStore;
import app.callbacks4.ApiClient;
import data.Repository;
import javax.inject.Provider;

import java.util.Date;
import java.util.concurrent.Executor;

public class ProviderWrapper implements Provider {

	/**
	 * Selects what {@link #toString()} describes; the constructor always sets 1.
	 */
	public final int kind;
	public Object executorProvider;
	public Object clientProvider;
	public Object repositoryProvider;
	public Object settingsProvider;

	public ProviderWrapper(
			Provider executorProvider,
			Provider clientProvider,
			Provider repositoryProvider,
			Provider settingsProvider
	) {
		kind = 1;
		this.executorProvider = executorProvider;
		this.clientProvider = clientProvider;
		this.repositoryProvider = repositoryProvider;
		this.settingsProvider = settingsProvider;
	}

	@Override
	public final Object get() {
		Executor executor = (Executor) ((Provider) executorProvider).get();
		ApiClient apiClient = (ApiClient) ((Provider) clientProvider).get();
		// The repository provider supplies the SettingsStore and the settings provider supplies
		// the Repository, and the ServiceBundle constructor receives them in that order after the
		// executor and the client.
		SettingsStore repository = (SettingsStore) ((Provider) repositoryProvider).get();
		Repository settings = (Repository) ((Provider) settingsProvider).get();
		return new ServiceBundle(executor, apiClient, repository, settings);
	}

	@Override
	public String toString() {
		switch (kind) {
			case 0:
				// In this kind the fields hold a wiki page's title, version and dates.
				StringBuilder builder = new StringBuilder("WikiPage{title='");
				builder.append((String) executorProvider).append('\'').append(", version=");
				return builder.append((Integer) clientProvider).append(", createdOn=").append((Date) repositoryProvider).append(", updatedOn=")
						.append((Date) settingsProvider).append('}').toString();
			default:
				// Reached for every instance built by the constructor, giving the default Object
				// description.
				return super.toString();
		}
	}
}
