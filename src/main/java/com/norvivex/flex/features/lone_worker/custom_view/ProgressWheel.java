package com.norvivex.flex.features.lone_worker.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress: a rim with an arc of progress degrees (0 to 360) on it, from the top.
 */
public class ProgressWheel extends View {

    public int progress = 0;
    public float spinAngle = 0f;

    public final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(4 * density);
        rimPaint.setColor(0x33000000);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(4 * density);
        barPaint.setColor(0xFFFF0000);
    }

    /**
     * Degrees of the arc: the progress set, plus the turn of a call request's hold (spinAngle,
     * which the hold's ticks advance up to 360).
     */
    public int getProgress() {
        return progress + (int) spinAngle;
    }

    /**
     * Degrees of the arc; redraws.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public float getSpinAngle() {
        return spinAngle;
    }

    public void setSpinAngle(float spinAngle) {
        this.spinAngle = spinAngle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = barPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        canvas.drawArc(bounds, -90, getProgress(), false, barPaint);
    }
}
