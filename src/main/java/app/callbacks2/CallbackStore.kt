package app.callbacks2

/**
 * A new, empty store for each injection (the module registers it as a factory). Nothing reads a
 * member of it yet; the definition only constructs it.
 */
class CallbackStore
