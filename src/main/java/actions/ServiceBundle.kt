package actions

import app.callbacks4.ApiClient
import data.Repository
import settings.SettingsStore
import java.util.concurrent.Executor

/**
 * What ProviderWrapper builds on each get(): the executor, API client, settings store and
 * repository taken from its four providers, kept as given.
 */
class ServiceBundle(
    val executor: Executor,
    val apiClient: ApiClient,
    val settingsStore: SettingsStore,
    val repository: Repository
)
