/*
 * Converts app map data into Mapbox GeoJSON features whose string-keyed properties carry ids,
 * colours, labels and flags. Waypoints become point and line features, users and raw locations
 * become icon points, and zones become polygons. Colours come from element styles parsed by
 * ColorParser, fall back to red or a resource colour when parsing throws, and are stored as rgba
 * strings. Resource colours and texts are read lazily from the application context on first use.
 * createPopup renders a feature's title and text into a bitmap keyed by its element name, and
 * createPopups gathers these for a whole list.
 */
package app.filecache

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.connect.AppComponentHolder
import app.filecache.LayerIds.ElementType
import app.map.style.MapboxUserItem
import app.mapping.Waypoint
import app.mapping.Zone
import app.menu.ColorParser
import app.tracking.MarkerSelection
import app.tracking.UserLocationPresenter
import com.mapbox.geojson.Feature
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.mapboxsdk.annotations.BubbleLayout
import com.mapbox.mapboxsdk.utils.ColorUtils
import com.norvivex.flex.ptt100.R
import util.hide

object MapFeatureBuilder : FeatureSource {

    /**
     * Lazy, so resources are read only when a zone first needs the fallback. This is the fill and
     * border colour used when the style is missing or unparsable.
     */
    private val ZONE_DEFAULT_COLOR: String by lazy {
        ColorUtils.colorToRgbaString(AppComponentHolder.getAppContext().resources.getColor(R.color.red_2))
    }

    private val INACTIVE_LINE_COLOR: String by lazy {
        ColorUtils.colorToRgbaString(AppComponentHolder.getAppContext().resources.getColor(R.color.gt_line_inactive_on_map))
    }

    private val ACTIVE_LINE_COLOR: String by lazy {
        ColorUtils.colorToRgbaString(AppComponentHolder.getAppContext().resources.getColor(R.color.gt_line_active))
    }

    private val COMPLETED_LINE_COLOR: String by lazy {
        ColorUtils.colorToRgbaString(AppComponentHolder.getAppContext().resources.getColor(R.color.gt_line_completed))
    }

    private val PAUSED_LINE_COLOR: String by lazy {
        ColorUtils.colorToRgbaString(AppComponentHolder.getAppContext().resources.getColor(R.color.gt_line_paused))
    }

    private val SKIPPED_LINE_COLOR: String by lazy {
        ColorUtils.colorToRgbaString(AppComponentHolder.getAppContext().resources.getColor(R.color.gt_line_skipped))
    }

    /**
     * Public getters exposing the lazily resolved line colours as rgba strings.
     */
    val GT_INACTIVE_LINE_COLOR_STRING: String get() = INACTIVE_LINE_COLOR
    val GT_ACTIVE_LINE_COLOR_STRING: String get() = ACTIVE_LINE_COLOR
    val GT_COMPLETE_LINE_COLOR_STRING: String get() = COMPLETED_LINE_COLOR
    val GT_PAUSED_LINE_COLOR_STRING: String get() = PAUSED_LINE_COLOR
    val GT_SKIPPED_LINE_COLOR_STRING: String get() = SKIPPED_LINE_COLOR

    /**
     * Format string taking the user name and the floor as text, used by userFeature.
     */
    private val FLOOR_USERNAME_TEXT: String by lazy {
        AppComponentHolder.getAppContext().resources.getString(R.string.map_username_with_floor)
    }

    private val MARKER_WITH_FLOOR_TEXT: String by lazy {
        AppComponentHolder.getAppContext().resources.getString(R.string.map_marker_with_floor)
    }

    override fun buildFeatures(
        waypoint: Waypoint,
        temporary: Boolean
    ): Pair<List<Feature>, List<Feature>> {
        // Points come first in the returned pair and lines second. With temporary set, coordinates
        // at exactly 0,0 are dropped from both, and every feature gets the temporary flag.
        val groupId = waypoint.id

        val pointFeatures: List<Feature> = waypoint.pointsRes?.let { elements ->
            elements
                .filterNot {
                    // Both must be exactly 0.0: a point at lat 0.0, lng 10.0 is kept.
                    temporary && it.pointLatLng.lat == 0.0 && it.pointLatLng.lng == 0.0
                }
                .map { element ->
                    val colorStr = try {
                        // A colour that ColorParser rejects with IllegalArgumentException becomes
                        // red instead of failing the whole waypoint.
                        ColorParser.parseColor(element.pointStyle.color)
                    } catch (e: IllegalArgumentException) {
                        Color.RED
                    }
                    val color = ColorUtils.colorToRgbaString(colorStr)
                    val title = element.pointLabel
                    val message = element.pointDetail

                    // Example: group 12, point 3 gives WAYPOINT:12:3, the same form createPopups
                    // keys bitmaps by.
                    val elementName = ElementType.WAYPOINT.toFeatureId("$groupId:${element.pointNum}")
                    val pos = element.pointLatLng
                    // GeoJSON order is longitude first, the reverse of the lat/lng naming.
                    val feature = Feature.fromGeometry(Point.fromLngLat(pos.lng, pos.lat))
                    // The group id ties each point to the line feature, which carries the same
                    // group id.
                    feature.addNumberProperty("feature-property-element-group-id", groupId)
                    feature.addNumberProperty("feature-property-element-id", element.pointNum)
                    feature.addStringProperty("feature-property-element-name", elementName)
                    feature.addBooleanProperty("feature-property-selected", false)
                    feature.addStringProperty("feature-property-fill-color", color)
                    feature.addStringProperty("feature-property-title", title)
                    feature.addStringProperty("feature-property-text", message)
                    feature
                }
        }.orEmpty()

        // A missing lineRes gives no line feature, otherwise exactly one; a null style colour and
        // a parse failure both give red.
        val lineFeatures: List<Feature> = waypoint.lineRes?.let { line ->
            val colorStr = try {
                line.style.color?.let { ColorParser.parseColor(it) } ?: Color.RED
            } catch (e: IllegalArgumentException) {
                Color.RED
            }
            val color = ColorUtils.colorToRgbaString(colorStr)

            Feature.fromGeometry(
                LineString.fromLngLats(
                    line.latlngs.filterNot {
                        temporary && it.lat == 0.0 && it.lng == 0.0
                    }.map { Point.fromLngLat(it.lng, it.lat) }
                )
            ).apply {
                addNumberProperty("feature-property-element-group-id", groupId)
                addStringProperty("feature-property-line-color", color)
                // A fixed width of 2, unlike zones, whose width comes from the style weight.
                addNumberProperty("feature-property-line-width", 2f)
            }
        }?.let { listOf(it) }
            ?: listOf()

        val allPointFeatures = mutableListOf<Feature>().apply { addAll(pointFeatures) }

        if (temporary) {
            allPointFeatures.forEach { it.addBooleanProperty("feature-property-temporary", true) }
            lineFeatures.forEach { it.addBooleanProperty("feature-property-temporary", true) }
        }

        return allPointFeatures to lineFeatures
    }

    /**
     * Returns null when the user has no location, sits at exactly 0,0 or has a Hidden marker, so
     * such users are left off the map.
     */
    fun userFeature(item: MapboxUserItem): Feature? {
        val user = item.user
        val lastKnownPosition = user.location ?: return null
        if (lastKnownPosition.latitude == .0 && lastKnownPosition.longitude == .0) {
            return null
        }
        val markerState = item.userIconCondition

        if (markerState == UserLocationPresenter.MarkerState.Hidden) {
            return null
        }

        val point = Point.fromLngLat(lastKnownPosition.longitude, lastKnownPosition.latitude)
        val channel = user.currentChannel
        val isHighPriority = channel?.highPriority ?: false
        val iconSelector = item.iconSelector

        // The icon is looked up by the MarkerSelection built from the user's state; a combination
        // missing from the map falls back to icon-name-pin.
        val icon =
            iconSelector.icons[MarkerSelection(
                talking = user.isLinked(),
                timePassed = (!user.guest || !user.online) && markerState != null && when (markerState) {
                    UserLocationPresenter.MarkerState.LastKnown -> true
                    UserLocationPresenter.MarkerState.Normal -> false
                    UserLocationPresenter.MarkerState.Hidden -> false
                },
                current = user.guest,
                bridge = user.label != null,
                emergency = isHighPriority
            )]?.first ?: "icon-name-pin"

        val feature = Feature.fromGeometry(point)

        // A floor in the location extras changes the label and adds a floor property. For example,
        // floor 2 formats map_username_with_floor with the name and "2" and stores floor 2.
        // Without a floor the plain user name is used.
        val userName = lastKnownPosition.extras?.let {
            if (it.containsKey("floor")) {
                val floor = it.getInt("floor")
                val name = FLOOR_USERNAME_TEXT.format(user.name, floor.toString())
                name to floor
            } else null
        }?.let { (name, floor) ->
            feature.addNumberProperty("feature-property-floor", floor)
            name
        } ?: user.name

        with(feature) {
            addNumberProperty("feature-property-element-id", user.userId)
            // The element name is the floor-formatted label when a floor is known, so it can
            // differ from user.name.
            addStringProperty("feature-property-element-name", userName)
            addStringProperty("feature-property-icon-name", icon)
            addStringProperty("feature-property-text", userName)
            addBooleanProperty("feature-property-current-user", user.guest)
            addBooleanProperty("feature-property-clusterable", !isHighPriority)
        }

        return feature
    }

    /**
     * A point feature at the location, drawn with the image registered under iconName. A floor in
     * the location extras is stored as a property, so the level filter applies to it.
     */
    fun toLocationFeature(location: Location, iconName: String): Feature {
        val feature = Feature.fromGeometry(Point.fromLngLat(location.longitude, location.latitude))
        feature.addStringProperty("feature-property-icon-name", iconName)
        location.extras?.let {
            if (it.containsKey("floor")) {
                feature.addNumberProperty("feature-property-floor", it.getInt("floor"))
            }
        }
        return feature
    }

    fun zoneFeature(zone: Zone): Feature? {
        val markerCondition = zone.feature?.properties?.style
        // No geometry coordinates means no feature. A missing style still gives a feature, with
        // the default colour, an empty title and width 2.
        val coordinates = zone.feature?.geometry?.coordinates ?: return null

        // Fill and border fall back independently, so an unparsable fill colour leaves a valid
        // border intact, and the other way round.
        val fillColor = try {
            markerCondition?.let {
                val color = ColorParser.parseColor(it.fillColor)
                val colorWithAlpha = ColorParser.withAlpha(color, it.fillOpacity)

                ColorUtils.colorToRgbaString(colorWithAlpha)
            } ?: ZONE_DEFAULT_COLOR
        } catch (e: IllegalArgumentException) {
            ZONE_DEFAULT_COLOR
        }

        // The border uses the platform Color.parseColor, whose IllegalArgumentException on an
        // unknown colour string is caught below.
        val borderColor = try {
            markerCondition?.let {
                ColorUtils.colorToRgbaString(
                    ColorParser.withAlpha(android.graphics.Color.parseColor(it.color), it.opacity)
                )
            } ?: ZONE_DEFAULT_COLOR
        } catch (e: IllegalArgumentException) {
            ZONE_DEFAULT_COLOR
        }

        val title = markerCondition?.className ?: ""

        val lineWidth = markerCondition?.weight?.toFloat() ?: 2f

        // Only the outer ring, coordinates[0], is used, so holes in the zone are dropped; each
        // position is read as [longitude, latitude] in GeoJSON order.
        val polygon = Polygon.fromLngLats(
            listOf(coordinates[0].map { Point.fromLngLat(it[0], it[1]) })
        )

        // Example: zone 42 gives ZONE:42.
        val elementName = ElementType.ZONE.toFeatureId(zone.zoneId.toString())

        val feature = Feature.fromGeometry(polygon)
        feature.addNumberProperty("feature-property-element-id", zone.zoneId)
        feature.addStringProperty("feature-property-element-name", elementName)
        feature.addBooleanProperty("feature-property-selected", false)
        feature.addStringProperty("feature-property-fill-color", fillColor)
        feature.addStringProperty("feature-property-line-color", borderColor)
        feature.addNumberProperty("feature-property-line-width", lineWidth)
        feature.addStringProperty("feature-property-title", title)

        return feature
    }

    fun createPopup(feature: Feature, context: Context): Pair<String, Bitmap> {
        val bubbleLayout = LayoutInflater
            .from(context)
            .inflate(R.layout.mapbox_popup, null) as BubbleLayout

        val title = feature.getStringProperty("feature-property-title")
        val titleTextView = bubbleLayout.findViewById<TextView>(R.id.popup_title)
        // A blank or missing title hides its view so the bubble holds only the text; the text view
        // below follows the same rule.
        if (title.isNullOrBlank()) {
            titleTextView?.hide()
        } else {
            titleTextView?.text = title
        }

        val text = feature.getStringProperty("feature-property-text")
        val textView = bubbleLayout.findViewById<TextView>(R.id.popup_text)
        if (text.isNullOrBlank()) {
            textView?.hide()
        } else {
            textView?.text = text
        }

        val measureSpec = View.MeasureSpec.makeMeasureSpec(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        // This first, unconstrained measure gives the natural width used to centre the arrow. A
        // width of 200 with arrowWidth 20 puts the arrow at 90, spanning 90 to 110.
        bubbleLayout.measure(measureSpec, measureSpec)
        val measuredWidth = bubbleLayout.measuredWidth
        val arrowPosition = measuredWidth - bubbleLayout.arrowWidth
        bubbleLayout.setArrowPosition(arrowPosition / 2)

        val elementName = feature.getStringProperty("feature-property-element-name")

        // Measure the layout before drawing to the Canvas
        val realMeasureSpec = View.MeasureSpec.makeMeasureSpec(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )

        bubbleLayout.measure(realMeasureSpec, realMeasureSpec)
        // Without this layout pass the views have no bounds and draw nothing onto the canvas.
        bubbleLayout.layout(0, 0, bubbleLayout.measuredWidth, bubbleLayout.measuredHeight)

        val bitmap = Bitmap.createBitmap(
            bubbleLayout.measuredWidth,
            bubbleLayout.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        // Cleared to transparent so that only the bubble shape shows on the map.
        bitmap.eraseColor(Color.TRANSPARENT)

        val canvas = Canvas(bitmap)
        bubbleLayout.draw(canvas)

        return elementName to bitmap
    }

    /**
     * Keyed by element name, so features sharing a name keep only the last bitmap; an empty list
     * gives an empty map.
     */
    fun createPopups(features: List<Feature>, context: Context): HashMap<String, Bitmap> {
        return features.fold(HashMap<String, Bitmap>()) { acc, feature ->
            val popup = createPopup(feature, context)
            acc.apply {
                put(popup.first, popup.second)
            }
        }
    }

}
