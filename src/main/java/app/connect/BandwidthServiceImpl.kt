package app.connect

/**
 * Bandwidth service of the container, built on first use; it keeps the container it belongs to.
 */
class BandwidthServiceImpl(val container: ServiceFacade)
