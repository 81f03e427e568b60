/*
 * Wraps the building list that FloorPlanProvider's observable emits to each subscriber.
 */
package app.floorplan

data class FloorPlansHolder(val buildings: List<FloorPlanBuilding>)
