package app.location

/**
 * Key under which the location feature is looked up: ClassMappingResolver maps this class to
 * CalterixMapFeature.
 */
interface LocationMarker
