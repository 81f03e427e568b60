/*
 * Keeps the user-pin features for the map and decides which of them are visible. features3 holds
 * every user feature; applyFloorFilter narrows it to the selected level and stores the result in
 * the inherited features, and the inherited updateSource runs after that. Tracking changes go
 * through refreshSource, and selections go straight to applyFloorFilter and updateSource, so in
 * both cases features is rebuilt from features3 rather than edited. When the current user moves
 * and the rebuilt feature is clusterable, a 500 ms ValueAnimator interpolates the pin's
 * coordinates and calls updateSource on each frame; other updates are emitted on userSubject. Map
 * taps are matched against three user layers, clusters are expanded into their members' ids, and
 * the result goes to selectionListener.
 */
package app.map.style

import io.reactivex.subjects.PublishSubject

import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.PointF
import android.view.animation.AccelerateDecelerateInterpolator
import app.beacon.map.MapReadyCallback2
import app.config.UserProfile2
import app.filecache.LayerIds
import app.filecache.LevelFilter
import app.filecache.MapFeatureBuilder
import app.bravibex.LevelFilter as LevelFilterExpression
import app.map6.MapEventListener
import app.map6.MapFeatureController
import app.tracking.MapListener
import app.tracking.UserLocationPresenter
import app.menu.ColorParser.runOnMainThread
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import io.reactivex.subjects.Subject
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.expressions.Expression.all
import com.mapbox.mapboxsdk.style.expressions.Expression.any
import com.mapbox.mapboxsdk.style.expressions.Expression.eq
import com.mapbox.mapboxsdk.style.expressions.Expression.get
import com.mapbox.mapboxsdk.style.expressions.Expression.literal
import com.mapbox.mapboxsdk.style.expressions.Expression.switchCase

/**
 * Interpolates between two coordinate pairs.
 */
private class PointPairEvaluator : TypeEvaluator<Any> {
    /**
     * Interpolates each component linearly as start + (end - start) * t. For start (10.0, 20.0),
     * end (12.0, 24.0) and t = 0.5 it returns (11.0, 22.0). Values that are not Pairs of Doubles
     * throw ClassCastException.
     */
    override fun evaluate(
            t: Float,
            startValue: Any,
            endValue: Any
    ): Any {
        val a = startValue as Pair<Double, Double>
        val b = endValue as Pair<Double, Double>
        val aLatitude = a.first
        val aLongitude = a.second
        val bLatitude = b.first
        val bLongitude = b.second

        val latitude = aLatitude + (bLatitude - aLatitude) * t.toDouble()
        val longitude = aLongitude + (bLongitude - aLongitude) * t.toDouble()

        return Pair(latitude, longitude)
    }
}

/**
 * Draws the user pins on the map and animates the current user's pin.
 */
class UserLayerController(
        mapView: MapView
) : MapFeatureController(mapView),
        MapListener,
        MapEventListener {
    /**
     * Pairs a user with a marker state that may be null; it is the item type emitted on
     * userSubject.
     */
    class UserWithCondition(val user: UserProfile2, val userIconCondition: UserLocationPresenter.MarkerState?)

    var map: MapboxMap? = null

    @Volatile
    private var isTalking: Boolean = false

    private val iconSelector = UserPinIcons(mapView.context)
    var selectionListener: MapListener.SelectionCallback? = null
    /**
     * Texts that already have a label bitmap; loadIcons skips features whose text is in this set.
     */
    private val labelTexts: HashSet<String> = hashSetOf()
    /**
     * A PublishSubject, so each item from onUserHidden reaches only the observers subscribed at
     * that moment.
     */
    private val userSubject: Subject<UserWithCondition> = PublishSubject.create()

    /**
     * The unfiltered feature collection, also exposed as sourceFeatures; onUserSelected removes
     * users from it, and onUserShown searches it when the filtered set has no current-user
     * feature.
     */
    var allFeatures: FeatureCollection? = null

    // Features before the level filter is applied
    var features3: List<Feature> = listOf()

    private val userFilter: Expression = switchCase(
            get("feature-property-current-user"),
            Expression.literal(1.0f),
            Expression.literal(0.0f)
    )

    private val userState: LevelFilterExpression = LevelFilterExpression()

    private val pointEvaluator: PointPairEvaluator = PointPairEvaluator()
    /**
     * The pin animation most recently started by onUserShown, which cancels it if it has started
     * before replacing it.
     */
    private var animator: ValueAnimator? = null

    var source3: GeoJsonSource? = null

    /**
     * The clustered copy of the user source that the cluster layers read, set when the style is
     * loaded.
     */
    var clusteredSource: GeoJsonSource? = null
    /**
     * The base class reads source3 through geoJsonSource and allFeatures through sourceFeatures;
     * layerType is null.
     */
    override val geoJsonSource: GeoJsonSource?
        get() = source3


    override val sourceFeatures: FeatureCollection?
        get() = allFeatures

    override val layerType: LayerIds.ElementType?
        get() = null

    init {
        mapView.getMapAsync(MapReadyCallback2(this, 3))
    }

    /**
     * Drops each feature whose element-id property, truncated to Int, equals userId. A null
     * collection or a null feature list gives an empty list.
     */
    fun withoutUser(collection: FeatureCollection?, userId: Int): List<Feature> {
        return collection?.features()?.toMutableList()?.filter {
            it.getNumberProperty("feature-property-element-id").toInt() != userId
        } ?: emptyList()
    }

    /**
     * Works like withoutUser for several ids: a feature stays only when its id matches none of
     * them, so an empty userIds keeps every feature.
     */
    fun withoutUsers(collection: FeatureCollection?, userIds: List<Int>): List<Feature> {
        return collection?.features()?.toMutableList()?.filter {
            !userIds.contains(it.getNumberProperty("feature-property-element-id").toInt())
        } ?: emptyList()
    }

    /**
     * Shows other users' pins always and the current user's pin only while [isTalking] is false,
     * limited to the selected level.
     */
    private fun buildUserFilter(): Expression {
        // With isTalking true, the second eq also compares against false and repeats the first
        // test, so current-user features fail both tests; with isTalking false it matches true, so
        // every feature passes this part before the level filter applies.
        return all(
                any(
                        eq(get("feature-property-current-user"), literal(false)),
                        eq(get("feature-property-current-user"), literal(isTalking.not()))
                ),
                userState.buildFilter()
        )
    }

    /**
     * applyFloorFilter runs first, so features already holds the current level's set when the
     * style callback and updateSource run. If map is null, the style step is skipped.
     */
    fun refreshSource() {
        applyFloorFilter()
        map?.getStyle(StyleLoadedListener(this, 0))
        updateSource()
    }

    /**
     * Collects the features whose text is not yet in labelTexts, creates bitmaps for those only,
     * and hands them to ImageLoadCallback once the map is ready. Nothing happens when every text
     * is already known.
     */
    private fun loadIcons(list: List<Feature>) {
        val labels = mutableListOf<Feature>()
        for (f in list) {
            if (labelTexts.contains(f.getStringProperty("feature-property-text")).not()) {
                labels.add(f)
            }
        }
        if (labels.isNotEmpty()) {
            // Create bitmaps only for label texts that were not added yet
            val updates: HashMap<String, Bitmap> = MapFeatureBuilder.createPopups(labels, mapView.context)
            // The keys of the returned map are recorded, not the input texts, so a text that gets
            // no bitmap is tried again on the next call.
            labelTexts.addAll(updates.keys)
            mapView.getMapAsync(ImageLoadCallback(this, updates))
        }
    }

    /**
     * Reads and writes go through userState; setting this does not call applyFloorFilter or
     * updateSource itself.
     */
    var levelFilter: LevelFilter
        get() = userState.levelFilterState
        set(value) {
            userState.onMapEvent(value)
        }

    /**
     * A level event only updates levelFilter; features changes on the next applyFloorFilter call.
     */
    override fun onMapEvent(event: LevelFilter) {
        levelFilter = event
    }

    override fun setSelectionCallback(callback: MapListener.SelectionCallback) {
        selectionListener = callback
    }

    /**
     * The flag is stored before refreshSource so that the rebuilt state uses the new value.
     */
    override fun onTrackingChanged(
            talking: Boolean
    ) {
        isTalking = talking
        refreshSource()
    }

    /**
     * Animates the current user's pin to its new position when the updated feature is clusterable,
     * otherwise passes the user on to [onUserHidden].
     */
    override fun onUserShown(user: UserProfile2, userIconCondition: UserLocationPresenter.MarkerState) {
        // A user with no location changes nothing: there is no animation and no emission.
        if (user.location == null) {
            return
        }
        // Looks for the current user's old feature in the filtered features first and falls back
        // to allFeatures.
        val userFeature = features?.features()?.firstOrNull {
            it.getBooleanProperty("feature-property-current-user")
        } ?: allFeatures?.features()?.firstOrNull {
            it.getBooleanProperty("feature-property-current-user")
        }
        if (userFeature != null) {
            val updatedFeature = MapFeatureBuilder.userFeature(MapboxUserItem(user, userIconCondition, iconSelector))
            // Only a clusterable rebuilt feature is animated; a null or non-clusterable one, or a
            // missing old feature, falls through to onUserHidden.
            if (updatedFeature != null && updatedFeature.getBooleanProperty("feature-property-clusterable") == true) {
                val startCoordinates = (userFeature.geometry() as Point).coordinates()
                val endCoordinates = (updatedFeature.geometry() as Point).coordinates()
                if (animator?.isStarted == true) {
                    animator?.cancel()
                }
                // The animator is built and started on the main thread and eases in and out from
                // the old point to the new one over 500 ms.
                runOnMainThread {
                    val newAnimator = ValueAnimator.ofObject(
                            pointEvaluator,
                            Pair(startCoordinates[0], startCoordinates[1]),
                            Pair(endCoordinates[0], endCoordinates[1])
                    ).setDuration(500L)
                    newAnimator.interpolator = AccelerateDecelerateInterpolator()
                    // The listener gets the coordinate list taken from the old feature's geometry
                    // and writes each frame's value into it.
                    newAnimator.addUpdateListener(CoordinateAnimatorListener(startCoordinates, this))
                    newAnimator.start()
                    animator = newAnimator
                }
                // Returning here means an animated update is not also emitted on userSubject.
                return
            }
        }
        onUserHidden(user, userIconCondition)
    }

    override fun onUserHidden(user: UserProfile2, userIconCondition: UserLocationPresenter.MarkerState) {
        // Only emits on userSubject; it changes neither the features nor the source.
        userSubject.onNext(UserWithCondition(user, userIconCondition))
    }

    override fun onUserSelected(user: UserProfile2) {
        // The user is removed from both the filtered and the unfiltered sets. features3 is rebuilt
        // from the unfiltered set.
        val remaining = ArrayList(withoutUser(FeatureCollection.fromFeatures(features3), user.userId))
        // allFeatures is filtered on its own, while features3 is replaced by the list filtered
        // from features3 itself.
        allFeatures = FeatureCollection.fromFeatures(ArrayList(withoutUser(allFeatures, user.userId)))
        features3 = remaining

        // Rebuilds features from the reduced features3 before updateSource runs.
        applyFloorFilter()
        updateSource()
    }

    /**
     * Returns true when at least one user id was collected. With map null nothing is queried, so
     * the listener gets onDismissed.
     */
    override fun onMapClick(point: PointF): Boolean {
        super.onMapClick(point)
        val tappedUserIds = ArrayList<Int>()
        val tappedFeatures = map?.queryRenderedFeatures(
                point,
                "user-marker-layer-id",
                "user-marker-cluster-layer-id",
                "user-cluster-layer-id"
        )
        if (tappedFeatures != null) {
            for (feature in tappedFeatures) {
                // A feature with point_count is a cluster: the element ids of its children from
                // source are added, but the cluster itself is not. Children without an id are
                // skipped.
                if (feature.hasProperty("point_count")) {
                    val clusterFeatures = source?.getClusterChildren(feature)?.features() ?: continue
                    for (clusterFeature in clusterFeatures) {
                        val elementId = clusterFeature.getNumberProperty("feature-property-element-id") ?: continue
                        tappedUserIds.add(elementId.toInt())
                    }
                    continue
                }
                // The current user's own pin never adds an id, so a tap that hits only that pin
                // leads to onDismissed.
                if (!feature.getBooleanProperty("feature-property-current-user")) {
                    val elementId = feature.getNumberProperty("feature-property-element-id") ?: continue
                    tappedUserIds.add(elementId.toInt())
                }
            }
        }
        // Duplicate ids are kept, so a user found in two of the queried layers counts twice.
        when (tappedUserIds.size) {
            0 -> selectionListener?.onDismissed()
            1 -> selectionListener?.onIndexSelected(tappedUserIds[0])
            else -> selectionListener?.onIdsSelected(tappedUserIds)
        }
        return tappedUserIds.isNotEmpty()
    }

    /**
     * With the level filter enabled, it keeps features whose floor property equals the level, plus
     * features with no floor property when the level is 0. For example, at level 2 a feature with
     * no floor is dropped. When the filter is disabled, features3 is copied unchanged.
     */
    fun applyFloorFilter() {
        features = if (userState.levelFilterState.enabled) {
            FeatureCollection.fromFeatures(features3.filter {
                userState.levelFilterState.level == 0 && !it.hasProperty("feature-property-floor")
                        || it.getNumberProperty("feature-property-floor") == userState.levelFilterState.level
            })
        } else {
            FeatureCollection.fromFeatures(features3)
        }
    }

    /**
     * Moves the pin coordinates to the animated value on each frame.
     * @param p0 the coordinates of the animated pin
     */
    private class CoordinateAnimatorListener(
            val p0: MutableList<Double>,
            val controller: UserLayerController
    ) : ValueAnimator.AnimatorUpdateListener {
        /**
         * Casts the animated value back to the pair made by PointPairEvaluator, writes its parts
         * into p0 at indexes 0 and 1, and then calls updateSource.
         */
        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            val x: Double = (valueAnimator.animatedValue as Pair<Double, Double>).first
            val y: Double = (valueAnimator.animatedValue as Pair<Double, Double>).second
            p0[0] = x
            p0[1] = y

            controller.updateSource()
        }

    }

    companion object {
        val pinOffsetLarge = arrayOf(0.0f, -36.0f)
        val pinOffsetSmall = arrayOf(0.0f, -2.35f)
    }
}
