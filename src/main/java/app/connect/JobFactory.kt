package app.connect

import location2.LocationTracker

class JobFactory(private val service: ServiceContainer) : () -> Any {
    override fun invoke(): Any {
        val container = service
        val host = container.LocationObserver()
        val featureMgr = container.featureManager
        val users = container.userManager
        val context = container.context
        // The "il_fb" flag is read each time the tracker invokes this lambda, not at construction;
        // a flag the server never sent reads as false.
        val fallbackProvider = {
            container.serverConfigManager.getBoolean("il_fb") == true
        }
        return LocationTracker(
            host,
            featureMgr,
            users,
            context,
            fallbackProvider
        )
    }
}
