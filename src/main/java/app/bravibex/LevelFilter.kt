/*
 * Turns the current level filter setting into a Mapbox filter expression and pushes each rebuilt
 * expression to a listener whenever a map event replaces the setting.
 */
package app.bravibex

import logging.log
import app.map6.MapEventListener
import com.mapbox.mapboxsdk.style.expressions.Expression

class LevelFilter : MapEventListener {

    /**
     * Changed only through onMapEvent.
     */
    var levelFilterState: app.filecache.LevelFilter = app.filecache.LevelFilter.DEFAULT; private set

    var onFilterChanged: ((Expression) -> Unit)? = null

    /**
     * A disabled filter returns Expression.literal(true). Level 0 adds one more condition on
     * "feature-property-floor".
     */
    fun buildFilter(): Expression {
        // Expression.any passes a feature that meets at least one condition: it is marked to
        // ignore floors, or its floor equals the level. At level 0, a feature with no floor
        // property also passes.
        return if (levelFilterState.enabled) {
            val filters = mutableListOf<Expression>(
                    Expression.eq(Expression.get("feature-property-ignore-floor"), Expression.literal(true)),
                    Expression.eq(Expression.get("feature-property-floor"), Expression.literal(levelFilterState.level))
            )

            if (levelFilterState.level == 0) {
                filters.add(Expression("!", Expression.has("feature-property-floor")))
            }
            Expression.any(*filters.toTypedArray())
        } else {
            Expression.literal(true)
        }
    }

    override fun onMapEvent(value: app.filecache.LevelFilter) {
        log { "setLevelFilter: filter=$value" }
        levelFilterState = value
        // Without a callback, the state is still stored, and buildFilter can produce the filter
        // later.
        onFilterChanged?.invoke(buildFilter())
    }
}
