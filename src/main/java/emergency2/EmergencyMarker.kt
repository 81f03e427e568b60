package emergency2

/**
 * Key under which the emergency feature is looked up: ClassMappingResolver maps this class to
 * EmergencyManager.
 */
interface EmergencyMarker
