package emergencystate

/**
 * Registered with EmergencyManager.stateListeners to follow the user's own emergency state.
 */
interface EmergencyStateListener
