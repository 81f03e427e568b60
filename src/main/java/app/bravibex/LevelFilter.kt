package app.bravibex

import app.logging.log
import app.map6.MapEventListener
import oa.a_2

class LevelFilter : MapEventListener<app.filecache.LevelFilter> {

    var levelFilterState: app.filecache.LevelFilter = app.filecache.LevelFilter.DEFAULT; private set

    var onFilterChanged: ((a_2) -> Unit)? = null

    /**
     * A disabled filter returns a_2.l(true). Level 0 adds one more condition on
     * "feature-property-floor".
     */
    fun buildFilter(): a_2 {
        return if (levelFilterState.enabled) {
            val filters = mutableListOf<a_2>(
                    a_2.g(a_2.i("feature-property-ignore-floor"), a_2.l(true)),
                    a_2.g(a_2.i("feature-property-floor"), a_2.b_2(levelFilterState.level))
            )

            if (levelFilterState.level == 0) {
                filters.add(a_2("!", a_2.j("feature-property-floor")))
            }
            a_2.d(*filters.toTypedArray())
        } else {
            a_2.l(true)
        }
    }

    override fun onMapEvent(value: app.filecache.LevelFilter) {
        log { "setLevelFilter: filter=$value" }
        // Must be stored first, because buildFilter reads levelFilterState.
        levelFilterState = value
        onFilterChanged?.invoke(buildFilter())
    }
}
