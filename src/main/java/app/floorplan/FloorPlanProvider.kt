package app.floorplan

import it.l_2

interface FloorPlanProvider {
    /**
     * Callers subscribe to the returned l_2 to receive FloorPlansHolder values.
     */
    fun observeFloorPlans(): l_2<FloorPlansHolder>
}
