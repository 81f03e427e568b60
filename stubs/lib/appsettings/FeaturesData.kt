// Stand-in for Firebase (Crashlytics settings and measurement) internals, which no registry here
// serves; R8 merged them into the app's ConfigHelper and EventBus under these package names.
package appsettings

/**
 * The "features" part of the settings: whether reports and ANRs are collected.
 */
class FeaturesData(@JvmField val collectReports: Boolean, @JvmField val collectAnrs: Boolean)
