package app.floorplan

import io.reactivex.Observable

interface FloorPlanProvider {
    /**
     * Callers subscribe to the returned Observable to receive FloorPlansHolder values.
     */
    fun observeFloorPlans(): Observable<FloorPlansHolder>
}
