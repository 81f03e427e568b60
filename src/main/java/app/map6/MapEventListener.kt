/*
 * Single-method callback that receives map events as a LevelFilter.
 */
package app.map6

import app.filecache.LevelFilter

interface MapEventListener {
    fun onMapEvent(event: LevelFilter)
}
