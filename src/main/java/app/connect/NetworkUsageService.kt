package app.connect

/**
 * Network usage service of the container, built on first use; it keeps the container it belongs
 * to.
 */
class NetworkUsageService(val container: ServiceFacade)
