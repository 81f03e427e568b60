/*
 * Draws user pins on an osmdroid MapView and reports taps on them. The overlay adds itself to the
 * map on construction, keeps one marker for the current user and a map of other users' markers
 * keyed by user id, and is fed by presenter callbacks that create, update or remove markers and
 * then post a redraw. draw projects each marker to pixels and paints it anchored, other users
 * first so the own marker lands on top; taps are hit-tested against the same anchored bounds.
 */
package app.drawables

import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import app.config.UserProfile2
import app.tracking.MapListener
import app.tracking.MapListener.SelectionCallback
import app.tracking.UserLocationPresenter
import java.util.concurrent.ConcurrentHashMap
import org.osmdroid.api.IMapView
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Overlay
import org.osmdroid.views.overlay.OverlayItem

class UserOverlay(
    val mMapView : MapView,
    val drawable : Drawable?,
    context: Context
) : Overlay(), Overlay.Snappable, MapListener, app.tracking.UserPresenterListener {

    /**
     * The current user's marker; drawn but not hit-tested by taps.
     */
    private var myLocationItem : UserMarker? = null
    private var listener : SelectionCallback? = null

    /**
     * Created on the first marker; one instance serves all markers.
     */
    private val iconCacheLazy = lazy {
        IconCache(context)
    }

    /**
     * A ConcurrentHashMap, so callbacks may add or remove entries while draw or the tap handler
     * iterates without a ConcurrentModificationException.
     */
    private val userItems = ConcurrentHashMap<Int, UserMarker>()

    /**
     * Scratch objects reused across calls; tmpPoint holds the current marker's pixel position.
     */
    private val tmpRect = Rect()
    private val tmpPoint = Point()
    private var drawIfMissing = true

    init {
        mMapView.overlays.add(this)
    }

    override fun draw(canvas: Canvas, mapView: MapView, shadow: Boolean) {
        val orientation = mapView.mapOrientation
        val projection = mapView.projection

        for(item in userItems.values) {
            projection.toPixels(item.point, tmpPoint)
            drawUserItem(canvas, item, tmpPoint, orientation)
        }

        myLocationItem?.also {
            projection.toPixels(it.point, tmpPoint)
            drawUserItem(canvas, it, tmpPoint, orientation)
        }
        // Invalidating inside draw schedules another frame after every draw.
        mapView.invalidate()
    }

    override fun onSingleTapConfirmed(event: MotionEvent?, view: MapView?) : Boolean  {

        val pjt = view!!.projection
        val viewBounds = pjt.intrinsicScreenRect
        val results = arrayListOf<Int>()

        for(id in userItems.keys) {

            val item = userItems[id]?.apply {
                point?.also { geoPoint ->
                    pjt.toPixels(geoPoint, tmpPoint)
                }
            }

            // An id whose entry vanished between reading keys and get gets the inactive state and
            // the overlay's own drawable, anchored bottom center; the visibility check then skips
            // it.
            val state = when{
                drawIfMissing && item == null -> StateInactive
                else -> StateNormal
            }

            var itemDrawable = when {
                !drawIfMissing -> item?.getMarker(state)
                item == null -> null
                else -> item.getMarker(state)
            }

            if(itemDrawable == null) {
                OverlayItem.setState(drawable, state)
                itemDrawable = drawable
            } else{
                itemDrawable = item?.getMarker(state)
            }
            itemDrawable = applyAnchor(itemDrawable!!, item?.run { anchorCode() } ?: 0)

            if(item?.visible != true) {
                continue
            }

            // Bounds are relative to the anchor point, so the tap is shifted into that frame.
            // Example: a 40x60 pin anchored bottom center at pixel (200,300) has bounds
            // (-20,-60,20,0); a tap at (210,280) with view bounds at 0,0 gives x=10, y=-20,
            // inside, so the id is collected.
            val bounds = itemDrawable.bounds
            val hitRect =  bounds
            val x = event!!.x.toInt() - tmpPoint.x + viewBounds.left
            val y = event.y.toInt() - tmpPoint.y + viewBounds.top

            if(hitRect.contains(x, y)) {
                results.add(id)
            }
        }

        // One hit reports its user id through onIndexSelected; overlapping pins report every hit
        // id.
        when(results.size) {
            0 -> listener?.onDismissed()
            1 -> listener?.onIndexSelected(results.last())
            else -> listener?.onIdsSelected(results)
        }

        // The tap counts as handled whenever any other-user marker exists, even if nothing was
        // hit.
        return userItems.keys.size > 0
    }

    /**
     * Places the drawable so the map point sits at the anchor; synchronized because calls share
     * tmpRect. Example: 40x60 with code 3 gives (-20,-60,20,0). Code 1 and unlisted codes keep
     * (0,0,40,60), like 9. Cached drawables are shared, so this sets bounds for every marker using
     * one.
     */
    @Synchronized
    fun applyAnchor(
        drawable : Drawable,
        anchor : Int
    ) : Drawable {

        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight

        val left = 0
        val top = 0

        tmpRect.set(left, top, left + width, top + height)

        // 0 means no anchor set and falls back to bottom center (3)
        when (if(anchor == 0) 3 else anchor){
            2 -> { // center
                tmpRect.offset(-width / 2,-height / 2)
            }
            3 -> { // bottom center
                tmpRect.offset(-width / 2, -height)
            }
            4 -> { // top center
                tmpRect.offset(-width / 2, 0)
            }
            5 -> { // right center
                tmpRect.offset(-width, -height / 2)
            }
            6 -> { // left center
                tmpRect.offset(0, -height / 2)
            }
            7 -> { // upper right corner
                tmpRect.offset(-width, 0)
            }
            8 -> { // lower right corner
                tmpRect.offset(-width, -height)
            }
            9 -> { // upper left corner
                tmpRect.offset(0, 0)
            }
            10 -> { // lower left corner
                tmpRect.offset(0, -height)
            }
        }

        drawable.bounds = tmpRect

        return drawable
    }

    fun drawUserItem(
        canvas: Canvas,
        item: UserMarker,
        pos : Point,
        orientation : Float
    ) {

        if(!item.visible) {
            return
        }

        // A marker whose update has not run yet has no pin and is skipped.
        val main = item.getMarker(StateNormal) ?: return
        val anchor = item.anchorCode()

        applyAnchor(main, anchor)
        drawAt(canvas, main, pos.x, pos.y, false, orientation)

        // The label takes the pin's anchor but sits one pin height higher, so with bottom center
        // its bottom edge meets the pin's top.
        item.label.run {

            applyAnchor(this, anchor)

            drawAt(
                canvas,
                this,
                pos.x,
                pos.y - main.intrinsicHeight,
                false,
                orientation
            )
        }
    }

    override fun onUserShown(
        user: UserProfile2,
        state: UserLocationPresenter.MarkerState
    ) {

        if(user.location == null) {
            return
        }

        // positions at exactly 0,0 are ignored
        if(user.location?.latitude == 0.0 && user.location?.longitude == 0.0) {
            return
        }

        // Reuses the own marker or creates it on the first valid fix, then updates it in place.
        myLocationItem = myLocationItem.run {
            val exists = this != null
            val item = if(exists) this!! else UserMarker(user, iconCacheLazy.value)

            item.update(user, state)

            item
        }


        // The redraw is posted to the main looper instead of calling invalidate directly.
        Handler(Looper.getMainLooper()).post { mMapView.invalidate() }
    }

    override fun onUserHidden(
        user: UserProfile2,
        state: UserLocationPresenter.MarkerState
    ) {

        // positions at exactly 0,0 are ignored
        if(user.location?.latitude == 0.0 && user.location?.longitude == 0.0) {
            return
        }

        // Guests get no marker here; a non-guest is added on first sight. A null location passes
        // both checks above, so such a marker keeps its point at 0,0.
        if(!user.guest) {
            if(userItems[user.userId] == null) {
                userItems[user.userId] = UserMarker(user, iconCacheLazy.value)
            }

            userItems[user.userId]?.apply {
                update(user, state)
                Handler(Looper.getMainLooper()).post { mMapView.invalidate() }
            }
            return
        }
    }

    override fun onUserSelected(user: UserProfile2) {
        // Redraws only when a marker was actually removed.
        if(userItems.remove(user.userId) != null) {
            Handler(Looper.getMainLooper()).post { mMapView.invalidate() }
        }
    }

    override fun onSnapToItem(x: Int, y: Int, snapPoint: Point?, mapView: IMapView?): Boolean = false

    override fun onTrackingChanged(tracking: Boolean) {}

    override fun setSelectionCallback(callback: SelectionCallback) {
        listener = callback
    }

    // The marker states UserLocationPresenter computes: the current user's is the own marker,
    // another user's updates that user's marker, and a removed user's marker goes.
    override fun onCurrentUserChanged(userProfile: UserProfile2, state: UserLocationPresenter.MarkerState) =
        onUserShown(userProfile, state)

    override fun onUserUpdated(userProfile: UserProfile2, state: UserLocationPresenter.MarkerState) =
        onUserHidden(userProfile, state)

    override fun onUserRemoved(userProfile: UserProfile2?, state: UserLocationPresenter.MarkerState) {
        userProfile?.let { onUserSelected(it) }
    }

    /** The own marker stays where the last fix put it. */
    override fun onLocationLost() {}

    companion object {
        const val defaultValue = 0

        private const val StateNormal = 0
        private const val StateInactive = 4
    }

}
