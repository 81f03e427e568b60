package app.bridevel

/**
 * Key under which the individual call feature is looked up: BrideVelFeatureSupplier passes it and
 * ClassMappingResolver maps it to BrideVelPlugin.
 */
interface BrideVelMarker
