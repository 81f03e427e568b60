/*
 * Shows a clock text inside a drawable background that switches between an inactive and an active
 * look. The constructor reads styled attributes, falling back to fixed defaults, inflates
 * view_alarm_clock into this layout, caps its size, sets auto-sized text and places four
 * guidelines that bound the text. Setting active swaps the background and starts or stops blinking
 * of the text through EventBus. setTime writes text only while active, formatting a count of
 * seconds as clock time in GMT, or the default text when the count is zero or negative.
 */
package com.norvivex.flex.features.yellow_alarm

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.norvivex.flex.ptt100.R
import download.EventBus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

@SuppressLint("RestrictedApi")
class AlarmClockView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = DEFAULT_FLAGS) :
        ConstraintLayout(context, attrs, defStyle) {

    private val timeText: AppCompatTextView

    private val root: ConstraintLayout

    /**
     * Overwritten from attributes in init; a later change takes effect only the next time active
     * flips, because the setter is what applies it.
     */
    @DrawableRes
    var activeDrawableRes: Int =  R.drawable.ic_yellow_alarm_active

    @DrawableRes
    var inactiveDrawableRes: Int =  R.drawable.ic_yellow_alarm_inactive

    /**
     * The setter acts only on a real change, so assigning the current value neither reapplies the
     * background nor restarts blinking; it starts false to match the inactive background set in
     * init.
     */
    var active: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                if (value) {
                    root.setBackgroundResource(activeDrawableRes)
                    EventBus.startBlinking(timeText)
                } else {
                    root.setBackgroundResource(inactiveDrawableRes)
                    EventBus.stopBlinking(timeText)
                }
                invalidate()
            }
        }

    /**
     * GMT keeps a duration formatted as a Date free of any local zone shift: 3725 seconds becomes
     * 3,725,000 ms and formats as "01:02:05". With HH the hours wrap at 24, so 90000 seconds shows
     * "01:00:00".
     */
    private var timeFormat: SimpleDateFormat = SimpleDateFormat(
            "HH:mm:ss",
            Locale.US
        ).apply {
            timeZone = TimeZone.getTimeZone("GMT")
        }

    private var defaultTimeText = context.getString(R.string.yellow_initialize)

    /**
     * While inactive the call is ignored and the old text stays.
     */
    fun setTime(seconds: Long) {
        if (active) {
            timeText.text = when {
                seconds > 0 -> timeFormat.format(Date(TimeUnit.SECONDS.toMillis(seconds)))
                else -> defaultTimeText
            }
        }
    }

    /**
     * Locals start at the defaults and are overwritten from the styled attributes below.
     */
    init {
        val density = context.resources.displayMetrics
        var textColorAttr: Int
        var autoSizeStepGranularityAttr: Float
        var autoSizeMinTextSizeAttr: Float
        var autoSizeMaxTextSizeAttr: Float
        var maxWidthAttr: Float
        var maxHeightAttr: Float
        var guidelinePercentTopAttr: Float
        var guidelinePercentBottomAttr: Float
        var guidelinePercentStartAttr: Float
        var guidelinePercentEndAttr: Float

        textColorAttr = Color.WHITE
        autoSizeStepGranularityAttr = 2f
        autoSizeMinTextSizeAttr = 12f
        autoSizeMaxTextSizeAttr = 60f
        maxWidthAttr = 200f
        maxHeightAttr = 200f
        guidelinePercentTopAttr = .35f
        guidelinePercentBottomAttr = .75f
        guidelinePercentStartAttr = .2f
        guidelinePercentEndAttr = .8f

        // defStyle is the default style attribute; the typed array is recycled in finally even if
        // a lookup throws.
        with(context.obtainStyledAttributes(attrs, R.styleable.AlarmClockView, defStyle, 0)) {
            try {
                textColorAttr = getColor(R.styleable.AlarmClockView_textColor, Color.WHITE)
                val timeFormatStr = getString(R.styleable.AlarmClockView_timeFormat) ?: "HH:mm:ss"
                timeFormat = SimpleDateFormat(timeFormatStr, Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("GMT")
                }
                defaultTimeText = getString(R.styleable.AlarmClockView_defaultText)
                        ?: context.getString(R.string.yellow_initialize)

                // getDimension returns pixels, so dividing by scaledDensity turns the value back
                // into sp: 24sp at scaledDensity 2 gives 48px, then 24. The fallbacks are
                // multiplied first so that they come out as 2, 12 and 60 sp.
                autoSizeStepGranularityAttr =
                    getDimension(R.styleable.AlarmClockView_textAutoSizeStepGranularity, 2f * density.scaledDensity) / density.scaledDensity
                autoSizeMinTextSizeAttr =
                    getDimension(R.styleable.AlarmClockView_textAutoSizeMinTextSize, 12f * density.scaledDensity) / density.scaledDensity
                autoSizeMaxTextSizeAttr =
                    getDimension(R.styleable.AlarmClockView_textAutoSizeMaxTextSize, 60f * density.scaledDensity) / density.scaledDensity
                // Width and height are turned back into dp here and turned into pixels again after
                // inflation.
                maxWidthAttr =
                    getDimension(R.styleable.AlarmClockView_android_maxWidth, 200f * density.density) / density.density
                maxHeightAttr =
                    getDimension(R.styleable.AlarmClockView_android_maxHeight, 200f * density.density) / density.density
                guidelinePercentTopAttr =
                    getFloat(R.styleable.AlarmClockView_guidelineTopPercent, .35f)
                guidelinePercentBottomAttr =
                    getFloat(R.styleable.AlarmClockView_guidelineBottomPercent, .75f)
                guidelinePercentStartAttr =
                    getFloat(R.styleable.AlarmClockView_guidelineStartPercent, .2f)
                guidelinePercentEndAttr =
                    getFloat(R.styleable.AlarmClockView_guidelineEndPercent, .8f)

                activeDrawableRes = getResourceId(R.styleable.AlarmClockView_activeDrawable, R.drawable.ic_yellow_alarm_active)
                inactiveDrawableRes = getResourceId(R.styleable.AlarmClockView_inactiveDrawable,R.drawable.ic_yellow_alarm_inactive)
            } finally {
                recycle()
            }

        }

        // With this view as the root the layout is attached to it, and the returned view is this
        // view itself.
        val view = View.inflate(context, R.layout.view_alarm_clock, this)
        // transfer clock sizes to pixels
        root = view.findViewById<ConstraintLayout>(R.id.clAlarmClockRoot)!!
        // For example, 200dp at density 2.625 gives 525px.
        root.maxHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            maxHeightAttr,
            density
        ).roundToInt()
        root.maxWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            maxWidthAttr,
            density
        ).roundToInt()

        // Starts inactive, matching the initial value of active.
        root.setBackgroundResource(inactiveDrawableRes)

        timeText = view.findViewById<AppCompatTextView>(R.id.tvAlarmClockText)!!
        timeText.setTextColor(textColorAttr)
        // Sizes are rounded to whole sp, so 12.5 becomes 13, and they are read as sp because of
        // COMPLEX_UNIT_SP.
        timeText.setAutoSizeTextTypeUniformWithConfiguration(
            autoSizeMinTextSizeAttr.roundToInt(),
            autoSizeMaxTextSizeAttr.roundToInt(),
            autoSizeStepGranularityAttr.roundToInt(),
            TypedValue.COMPLEX_UNIT_SP
        )

        // Percents are fractions of the root's size; by default the text box spans 20% to 80%
        // across and 35% to 75% down.
        view.findViewById<Guideline>(R.id.glTextTop)!!.setGuidelinePercent(guidelinePercentTopAttr)
        view.findViewById<Guideline>(R.id.glTextStart)!!.setGuidelinePercent(guidelinePercentStartAttr)
        view.findViewById<Guideline>(R.id.glTextBottom)!!.setGuidelinePercent(guidelinePercentBottomAttr)
        view.findViewById<Guideline>(R.id.glTextEnd)!!.setGuidelinePercent(guidelinePercentEndAttr)
    }

    companion object {
        /**
         * 0 means there is no default style attribute, so values come only from the XML attributes
         * and the fallbacks.
         */
        private const val DEFAULT_FLAGS = 0
    }

}
