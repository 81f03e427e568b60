package app.shortcut2

/**
 * The mapper between stored status message shortcuts and their entities that
 * StatusMessageShortcutRepository is built with; the Koin module hands it over.
 */
class StatusMessageShortcutMapper
