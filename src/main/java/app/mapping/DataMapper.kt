package app.mapping

/**
 * The channel data mapper that the dynamic channel streams and the dynamic channel creator are
 * built with; the Koin modules hand it to both.
 */
class DataMapper
