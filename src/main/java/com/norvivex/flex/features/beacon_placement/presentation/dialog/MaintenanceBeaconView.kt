/*
 * Text view that paints a status-coloured filled circle inside a black outline behind its text,
 * sized from 24 dp. draw refreshes the fill colour from status on each pass. setBeaconType stores
 * a new status and invalidates, so the next draw uses it.
 */
package com.norvivex.flex.features.beacon_placement.presentation.dialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import beacon.model.BeaconPlacementStatus
import util.Disposables

public class MaintenanceBeaconView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private val sizePx: Int = Disposables.dpToPx(resources.displayMetrics, 24)
    var status: BeaconPlacementStatus = BeaconPlacementStatus.PLACED
    private val fillPaint: Paint = Paint()
        .apply {
            // Starts from the default PLACED colour; draw overwrites it from status every pass.
            color = status.color
            style = Paint.Style.FILL
            flags = Paint.ANTI_ALIAS_FLAG
        }
    private val strokePaint: Paint = Paint()
        .apply {
            style = Paint.Style.STROKE
            color = Color.BLACK
            flags = Paint.ANTI_ALIAS_FLAG
            strokeWidth = strokeWidth
        }

    override fun draw(canvas: Canvas) {
        val sizePx = sizePx.toFloat()
        val center = sizePx / 2f
        val radius = sizePx / 2f

        height = sizePx.toInt()
        width = sizePx.toInt()
        this.fillPaint.color = status.color
        // The fill sits 4 px inside the outline: at 48 px, center is 24, the fill radius is 20 and
        // the outline radius is 24.
        canvas.drawCircle(center, center, radius - 4f, fillPaint)
        canvas.drawCircle(center, center, radius, strokePaint)

        // Called last, so the text is painted over both circles.
        super.draw(canvas)
    }

    fun setBeaconType(type: BeaconPlacementStatus) {
        this.status = type
        invalidate()
    }
}
