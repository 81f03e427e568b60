package app.map5

import com.norvivex.flex.AppLog

/**
 * Map setting changes the presenter passes to its attached view.
 */
sealed class MapViewEvent

class FlagChanged(val flag: Boolean) : MapViewEvent()

class MaxZoomChanged(val maxZoom: Int) : MapViewEvent()

class MapEngineChanged(val mapEngine: AppLog.MapProvider) : MapViewEvent()

class LocalTilesChanged(val useLocalTiles: Boolean) : MapViewEvent()
