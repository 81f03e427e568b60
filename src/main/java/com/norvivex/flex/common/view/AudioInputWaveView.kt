/*
 * Shows the recent history of an externally written input level as a row of vertical bars centred
 * in the view. The constructor reads styled attributes for the refresh rate, bar count, gap and
 * fill colours. Becoming visible starts an Rx interval that samples level on each tick, queues it,
 * rebuilds mainWavePath and invalidates, while onDraw only fills the paths already built. The
 * timer is replaced on each change to VISIBLE and disposed on any other visibility or on detach.
 */
package com.norvivex.flex.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import io.reactivex.disposables.Disposable
import java.util.ArrayDeque
import java.util.concurrent.TimeUnit
import kotlin.math.sin
import io.reactivex.Observable
import resources.Styleable
import app.scheduler.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AudioInputWaveView : View {
    companion object {
        private val DEFAULT_MAIN_WAVE_COLOR = Color.parseColor("#22000000")
        private val DEFAULT_SECONDARY_WAVE_COLOR = Color.parseColor("#22000000")
    }

    /**
     * Expected range 0 to 100, since bar height scales by level / 100. Volatile because callers
     * write it while the interval's map step reads it on the timer's thread.
     */
    @Volatile
    var level = 0 // 0 - 100
    internal var active = false

    private var updateSubscription: Disposable? = null
    private var updateIntervalMillis = 125L
    internal var barCount = 5
    internal var barGap = 5

    /**
     * Oldest sample at the head and newest at the tail; the subscriber trims it to barCount
     * entries, so index 0 is drawn leftmost.
     */
    internal var samples = ArrayDeque<Int>()

    private lateinit var mainWavePaint: Paint
    internal var mainWavePath = Path()
    private lateinit var secondaryWavePaint: Paint
    internal var secondaryWavePath = Path()

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs, 0) {
        mainWavePaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = DEFAULT_MAIN_WAVE_COLOR
        }
        secondaryWavePaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = DEFAULT_SECONDARY_WAVE_COLOR
        }

        if (context != null) {
            val typedArray = context.theme.obtainStyledAttributes(attrs, Styleable.AudioInputWaveView, 0, 0)
            typedArray.apply {
                try {
                    // Attribute 4 is a frame rate defaulting to 8, giving 1000 / 8 = 125 ms; the
                    // interval is floored at 64 ms, so a rate of 20 (50 ms) still ticks every 64
                    // ms.
                    val fps = getInteger(4, 8)
                    updateIntervalMillis = (1000 / fps).toLong()
                    if (updateIntervalMillis < 64) updateIntervalMillis = 64

                    barCount = getInteger(2, 5)
                    barGap = getInteger(3, 5)

                    mainWavePaint.color = getColor(0, DEFAULT_MAIN_WAVE_COLOR)
                    secondaryWavePaint.color = getColor(1, DEFAULT_SECONDARY_WAVE_COLOR)
                } finally {
                    recycle()
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        updateSubscription?.dispose()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        canvas?.apply {
            drawPath(mainWavePath, mainWavePaint)
            drawPath(secondaryWavePath, secondaryWavePaint)
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        if (visibility == View.VISIBLE) {
            samples.clear()
            invalidate()

            // Disposing first keeps a single timer alive when VISIBLE is reported more than once.
            updateSubscription?.dispose()
            updateSubscription = Observable.interval(0, updateIntervalMillis, TimeUnit.MILLISECONDS)
                    .map { level }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainScheduler())
                    .subscribe(
                            { newSample ->
                                samples.add(newSample)
                                if (samples.size > barCount) samples.poll()

                                mainWavePath.apply {
                                    // The bar block spans half the width, rounded down to whole
                                    // bars: with 5 bars and gap 5, width 410 gives 205, bars of
                                    // (205 - 20) / 5 = 37, a block of 37*5 + 20 = 205 and startX
                                    // 205 - 102 = 103.
                                    var fullWaveWidth = measuredWidth / 2
                                    val barWidth = (fullWaveWidth - barGap * (barCount - 1)) / barCount
                                    fullWaveWidth = barWidth * barCount + barGap * (barCount - 1)
                                    val startX = measuredWidth / 2 - fullWaveWidth / 2
                                    val waveMaxHeight = measuredHeight / 2
                                    val centerY = measuredHeight / 2
                                    var hasValues = false

                                    reset()

                                    samples.forEachIndexed { index, sample ->
                                        if (sample != 0) {
                                            // Weights each bar by 1 - sin(n), where n is the
                                            // distance from the queue end: with five samples the
                                            // oldest (n = 5) gets about 1.96 and the newest (n =
                                            // 1) about 0.16.
                                            val scaleFactor = 1f - sin((samples.size - index).toDouble()).toFloat()
                                            // This is the half-height, added above and below
                                            // centerY: a height of 100 gives waveMaxHeight 50, so
                                            // the newest bar at level 50 reaches
                                            // round(0.16*50*2*0.5) = 8 px each way.
                                            val sampleHeight = Math.round(scaleFactor * waveMaxHeight * 2 * (sample / 100f))
                                            val x = startX + index * (barWidth + barGap)

                                            addRect(x.toFloat(),
                                                    centerY - sampleHeight.toFloat(),
                                                    (x + barWidth).toFloat(),
                                                    centerY + sampleHeight.toFloat(),
                                                    Path.Direction.CCW
                                            )

                                            hasValues = true
                                        }
                                    }

                                    // When the queue is empty or every sample is zero, a
                                    // zero-height rectangle across the full block width is added
                                    // at centerY instead.
                                    if (!hasValues) {
                                        addRect(startX.toFloat(),
                                                centerY.toFloat(),
                                                (startX + fullWaveWidth).toFloat(),
                                                centerY.toFloat(),
                                                Path.Direction.CCW
                                        )
                                    }
                                }

                                // Only reset here, so secondaryWavePath stays empty and onDraw
                                // fills nothing with secondaryWavePaint.
                                secondaryWavePath.apply {
                                    reset()
                                }

                                invalidate()
                            },
                            { it.printStackTrace() }
                    )
        } else {
            updateSubscription?.dispose()
        }
    }
}
