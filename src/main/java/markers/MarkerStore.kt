package markers

import app.mapping.Zone

/**An interface describing repository for markers */
interface MarkerStore {
    /**
     * Adds zone to the store.
     *
     * @param zone The zone to add
     */
    fun addMarker(zone: Zone)

    /**
     * Removes zone from the store.
     *
     * @param zone The zone to remove
     */
    fun removeMarker(zone: Zone)

    /**
     * Updates the zone in the store.
     *
     * @param zone The zone to update
     */
    fun updateMarker(zone: Zone)

    /** Clears all saved markers. */
    fun clear()

    /**
     * Set the markers to the repository.
     *
     * @param markers A list of markers
     */
    fun setMarkers(markers: List<Zone>)
}
