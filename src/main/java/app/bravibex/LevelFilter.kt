package app.bravibex

import logging.log
import app.map6.MapEventListener
import com.mapbox.mapboxsdk.style.expressions.Expression

class LevelFilter : MapEventListener<app.filecache.LevelFilter> {

    var levelFilterState: app.filecache.LevelFilter = app.filecache.LevelFilter.DEFAULT; private set

    var onFilterChanged: ((Expression) -> Unit)? = null

    /**
     * A disabled filter returns Expression.l(true). Level 0 adds one more condition on
     * "feature-property-floor".
     */
    fun buildFilter(): Expression {
        return if (levelFilterState.enabled) {
            val filters = mutableListOf<Expression>(
                    Expression.g(Expression.i("feature-property-ignore-floor"), Expression.l(true)),
                    Expression.g(Expression.i("feature-property-floor"), Expression.b_2(levelFilterState.level))
            )

            if (levelFilterState.level == 0) {
                filters.add(Expression("!", Expression.j("feature-property-floor")))
            }
            Expression.d(*filters.toTypedArray())
        } else {
            Expression.l(true)
        }
    }

    override fun onMapEvent(value: app.filecache.LevelFilter) {
        log { "setLevelFilter: filter=$value" }
        // Must be stored first, because buildFilter reads levelFilterState.
        levelFilterState = value
        onFilterChanged?.invoke(buildFilter())
    }
}
