package app.shortcut2

/**
 * Built anew for each injection by ShortcutStatusHandlerFactory (a factory beside the status message shortcut
 * mapper), with no dependencies. Nothing reads a member of it yet.
 */
class ShortcutStatusHandler
