/*
 * Shows a zoomable map image and draws a route and bitmap markers over it, placed in source image
 * coordinates. The constructor pre-scales one bitmap per marker type and sets up the paints and a
 * tap detector. onDraw converts each marker to view pixels through the shared tmpPoint, then draws
 * route lines, bitmaps and name labels. The markers list is kept sorted by type, and setMarker
 * drops new markers while an animateToPoint animation runs. The inner animation listener clears
 * that flag. Taps that land inside the image reach tapListener in source coordinates.
 */
package com.norvivex.flex.features.indoor.presentation.ui_blocks

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.VectorDrawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.graphics.drawable.toBitmap
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.norvivex.flex.ptt100.R
import app.dialog.DrawMarker
import app.dialog.DrawMarker.MarkerType
import androidx.appcompat.content.res.AppCompatResources
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt

/**
 * Helper class for drawing [Bitmap]-s and straight sign on it
 */
class MapView(
	context: Context,
	attr: AttributeSet
) : SubsamplingScaleImageView(context, attr) {

	companion object {
		const val defaultZero: Int = 0
	}

	/**
	 * Receives a tap position in source image coordinates, and only for taps inside the image.
	 */
	interface OnTapListener {
		fun onTap(point: PointF)
	}


	var tapListener: OnTapListener? = null

	/**
	 * All markers we draw on screen
	 */
	val markers = ArrayList<DrawMarker>()

	/**
	 * Cache of markers resolved from their type
	 */
	private val markerBitmaps = HashMap<MarkerType, Bitmap>()

	/**
	 * At 420 dpi the factor is 1, so label text is 34 px. At 840 dpi it is 2, giving 68 px.
	 */
	private val densityScale: Float = resources.displayMetrics.densityDpi / 420f

	// Bitmap paints
	private val basePaint = Paint()

	private val bitmapPaint = Paint()

	private val markerPaint = Paint()

	private val routePaint = Paint()

	private var circlePaint = Paint()

	// Text paints
	private val labelBackgroundPaint = Paint()

	private val labelTextPaint = TextPaint()

	// Etc.
	private val tmpPoint = PointF()

	private val labelRect = Rect()

	/**
	 * True from animateToPoint's start until the animation completes or is interrupted.
	 * isAnimating exposes this same object, not a copy.
	 */
	private val animating = AtomicBoolean(false)

	/**
	 * Set while a scale or centre animation runs.
	 */
	val isAnimating: AtomicBoolean get() = animating

	private val animationHandler = AnimationEventHandler()

	// Custom gestures
	private var gestureDetector: GestureDetector? = null

	init {
		// Resolve map markers
		MarkerType.values().forEach {
			val marker = when (it) {
				MarkerType.EMERGENCY -> R.drawable.ic_pin_user_emergency
				MarkerType.POINT -> R.drawable.point
				MarkerType.PIN -> R.drawable.ic_pin_users
				MarkerType.NOT_TRAINED -> R.drawable.ic_indoor_train_point_not_trained
				MarkerType.TRAINING_NO_NEW_DATA -> R.drawable.ic_indoor_train_point_no_new_data
				MarkerType.TRAINING_NEW_DATA -> R.drawable.ic_indoor_train_point_new_data
				MarkerType.TRAINING_SELECTED -> R.drawable.ic_indoor_train_point_selected
				MarkerType.TRAIN_START_POINT -> R.drawable.ic_indoor_point_start
				MarkerType.TRAIN_END_POINT -> R.drawable.ic_indoor_point_end
				MarkerType.TRAIN_NOT_FIXED_POINT -> R.drawable.ic_indoor_point_not_fixed
			}
			val mDrawable = AppCompatResources.getDrawable(context, marker)
			val bitmap = when (mDrawable) {
				is BitmapDrawable -> BitmapFactory.decodeResource(context.resources, marker)
				is VectorDrawable -> mDrawable.toBitmap()
				is VectorDrawableCompat -> mDrawable.toBitmap()
				else -> null
			}

			// Types whose drawable is neither a bitmap nor a vector get no cached bitmap, and
			// onDraw skips markers of those types.
			if (bitmap == null) return@forEach

			// Scale bitmap
			val scale_coeff = if (it == MarkerType.POINT) 0.6f else 0.8f
			// POINT images shrink to 0.6 and the others to 0.8. For example, 100x50 becomes 80x40
			// at 0.8.
			val bitmapScaled = Bitmap.createScaledBitmap(
				bitmap,
				(scale_coeff * bitmap.width).roundToInt(),
				(scale_coeff * bitmap.height).roundToInt(),
				true
			)
			markerBitmaps[it] = bitmapScaled
		}

		gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
			override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
				if (tapListener != null && isReady) {
					// A failed conversion falls back to the image origin.
					val sPoint = viewToSourceCoord(e.x, e.y) ?: PointF(0f, 0f)
					val centerPoint = center ?: PointF(0f, 0f)
					// The tap area is the image itself: it covers exactly 0..sWidth by 0..sHeight
					// in source coordinates, wherever the view is centred.
					val offsetPoint = PointF(0f, 0f)
					// Rect.contains excludes the right and bottom edges, so a tap at x == sWidth
					// does not count.
					val endPoint = PointF(offsetPoint.x + sWidth, offsetPoint.y + sHeight)

					val mapRect = Rect()
					mapRect.set(
						offsetPoint.x.toInt(),
						offsetPoint.y.toInt(),
						endPoint.x.toInt(),
						endPoint.y.toInt()
					)

					if (mapRect.contains(sPoint.x.toInt(), sPoint.y.toInt())) {
						tapListener?.onTap(sPoint)
						return true
					}
				}

				// Returning false here leaves the tap unconsumed by the detector when there is no
				// listener, the image is not ready, or the tap falls outside.
				return false
			}
		})

		circlePaint.apply {
			setARGB(50, 50, 180, 230)
			isAntiAlias = true
		}
		bitmapPaint.isAntiAlias = true
		basePaint.isAntiAlias = true
		markerPaint.apply {
			isAntiAlias = true
			// Alpha 127 draws training points, pins and other markers about half transparent.
			// POINT markers use bitmapPaint and stay opaque.
			alpha = 127
		}
		labelBackgroundPaint.apply {
			color = resources.getColor(R.color.gray_4)
			isAntiAlias = true
		}
		labelTextPaint.apply {
			textSize = 34 * densityScale
			isAntiAlias = true
			style = Paint.Style.FILL
			textAlign = Paint.Align.CENTER
			typeface = Typeface.DEFAULT_BOLD
			color = Color.WHITE
		}
		routePaint.apply {
			color = resources.getColor(R.color.indoor_shape_blue)
		}
	}

	/**
	 * @param[y] - marker's Y to offset from
	 */
	private fun drawLabel(
		canvas: Canvas,
		text: String,
		y: Float
	) {
		// The bounds are relative to the text baseline, so the top is negative. The offset centres
		// the box on tmpPoint.x, which onDraw must already have set to the marker's view position.
		labelTextPaint.getTextBounds(text, 0, text.length, labelRect)
		labelRect.offset(
			tmpPoint.x.toInt() - (labelRect.width() / 2),
			y.toInt() - 6 - 12
		)
		// A negative inset grows the box by 6 px on each side, giving the text padding. The text
		// baseline then sits 6 px above the box bottom.
		labelRect.inset(-6, -6)

		canvas.drawRect(labelRect, labelBackgroundPaint)
		canvas.drawText(
			text,
			labelRect.centerX().toFloat(),
			(labelRect.bottom - 6).toFloat(),
			labelTextPaint
		)
	}

	/**
	 * If the animation builder is null, nothing starts and the flag stays as it was. Otherwise the
	 * flag is set before start, so setMarker is blocked for the whole run.
	 */
	fun animateToPoint(scale: Float, center: PointF) {
		animateScaleAndCenter(scale, center)
			?.withDuration(700)
			?.withInterruptible(true)
			?.withOnAnimationEventListener(animationHandler)
			?.also {
			animating.set(true)
			it.start()
		}
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)

		if (!isReady) return

		// Draw route
		routePaint.strokeWidth = 6 * scale
		// Stroke width follows zoom: 6 source units scaled to view pixels.
		var prevX = 0f
		var prevY = 0f
		for (index in this.markers.indices) {
			sourceToViewCoord(this.markers[index], tmpPoint)

			// Segments join consecutive markers in list order, which is sorted by type. A segment
			// ends at a marker only if that marker is visible. The previous position is still
			// updated for invisible markers.
			if (this.markers[index].visible && index > 0) {
				canvas.drawLine(prevX, prevY, tmpPoint.x, tmpPoint.y, routePaint)
			}
			prevX = tmpPoint.x
			prevY = tmpPoint.y
		}

		// Draw custom markers
		ArrayList<DrawMarker>(markers).forEach {
			// Iterates a snapshot copy of markers, so the list may change without disturbing this
			// loop.
			sourceToViewCoord(it, tmpPoint)

			// Marker may hasn't been resolved
			val mPicture = markerBitmaps[it.type] ?: return@forEach;

			// Draw marker
			val bmpX = tmpPoint.x - (mPicture.width.toFloat() / 2)
			var bmpY = tmpPoint.y - (mPicture.height.toFloat() / 2)

			if (it.type == MarkerType.POINT) {
				// For common "point" object, we draw a marker with opacity
				canvas.drawCircle(tmpPoint.x, tmpPoint.y, it.priority * scale, circlePaint)
				canvas.drawBitmap(mPicture, bmpX, bmpY, bitmapPaint)
			} else if (
				it.type == MarkerType.NOT_TRAINED ||
				it.type == MarkerType.TRAINING_NO_NEW_DATA ||
				it.type == MarkerType.TRAINING_NEW_DATA ||
				it.type == MarkerType.TRAINING_SELECTED
			) {
				// For training points, we do not require label
				canvas.drawBitmap(mPicture, bmpX, bmpY, markerPaint)
			} else if (
				it.type == MarkerType.EMERGENCY || it.type == MarkerType.PIN
				) {
				// Lifting by another half height puts the pin's bottom edge on the point. A 40 px
				// pin at y = 200 spans 160 to 200, and its label is placed above 160.
				bmpY -= mPicture.height.toFloat() / 2
				canvas.drawBitmap(mPicture, bmpX, bmpY, markerPaint)
				it.name.takeIf { name -> name.isNotBlank() }?.let { name ->
					drawLabel(canvas, name, bmpY)
				}
			} else {
				// For other markers, we draw label
				canvas.drawBitmap(mPicture, bmpX, bmpY, markerPaint)
				it.name.takeIf { name -> name.isNotBlank() }?.let { name ->
					drawLabel(canvas, name, bmpY)
				}
			}
		}
	}

	/**
	 * Feeds every event to the base view for pan and zoom, then to the tap detector. It always
	 * returns true, so this view consumes all touches.
	 */
	@SuppressLint("ClickableViewAccessibility")
	override fun onTouchEvent(e: MotionEvent): Boolean {
		super.onTouchEvent(e)
		gestureDetector?.onTouchEvent(e)
		return true
	}

	/**
	 * Adds a marker to the map unless an animation is running
	 */
	fun setMarker(marker: DrawMarker) {
		// While animating, the marker is discarded, not queued.
		if (!animating.get()) {
			markers.add(marker)
			// Stable sort by enum order, so later MarkerType constants are drawn on top.
			markers.sortBy { it.type }
			invalidate()
		}
	}

	/**
	 * Replaces the whole list with new DrawMarker objects. Only the listed fields are copied, and
	 * any other field takes the constructor's default.
	 */
	fun setMarkers(markers: Collection<DrawMarker>) {
		this.markers.clear()
		markers.forEach { m ->
			this.markers.add(DrawMarker(
				x = m.x,
				y = m.y,
				visible = m.visible,
				type = m.type,
				priority = m.priority,
				userId = m.userId
			))
		}
		this.markers.sortBy { it.type }
		invalidate()
	}

	/**
	 * Each way an animation ends clears the flag that animateToPoint set.
	 */
	inner class AnimationEventHandler : OnAnimationEventListener {
		override fun onComplete() {
			animating.set(false)
		}

		override fun onInterruptedByNewAnim() {
			animating.set(false)
		}

		override fun onInterruptedByUser() {
			animating.set(false)
		}
	}

	/**
	 * Runs the given action after the base class's own onReady handling.
	 */
	inner class ReadyImageListener(val onReadyAction: () -> Unit) : DefaultOnImageEventListener() {
		override fun onReady() {
			super.onReady()
			onReadyAction()
		}
	}
}
