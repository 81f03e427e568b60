package data

/**
 * The repository that a service bundle is built with; ProviderWrapper takes it from its provider.
 * Nothing calls a member of it yet.
 */
interface Repository
