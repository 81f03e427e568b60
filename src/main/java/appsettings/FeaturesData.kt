package appsettings

/**
 * The "features" part of the settings: whether reports and ANRs are collected.
 */
class FeaturesData(@JvmField val collectReports: Boolean, @JvmField val collectAnrs: Boolean)
