package observers

/**
 * Registered with EmergencyManager.observerListeners to observe the emergency flow.
 */
interface EmergencyObserver
