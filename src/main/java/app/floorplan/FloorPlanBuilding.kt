/*
 * Groups a building's id and name with the floor plans it contains.
 */
package app.floorplan

data class FloorPlanBuilding(val buildingId: Int, val buildingName: String, val floorPlans: List<FloorPlan>)
