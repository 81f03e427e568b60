package app.callbacks4

/**
 * The API client that a service bundle is built with; ProviderWrapper takes it from its client
 * provider. Nothing calls a member of it yet.
 */
interface ApiClient
