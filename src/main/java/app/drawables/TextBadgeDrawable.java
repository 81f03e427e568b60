/*
 * Drawable that paints a text label in white bold on a rounded translucent grey box. Its intrinsic
 * size comes from the text's measured bounds plus padding. Both paints are static and shared, so
 * every instance draws with the same colors and text size.
 */
package app.drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

public final class TextBadgeDrawable extends Drawable {

    /**
     * setARGB(119, 119, 119, 119) gives a mid grey at alpha 119 of 255, so the map shows through.
     */
    public static final Paint fillPaint;

    public static final TextPaint textPaint;

    static {
        fillPaint = new Paint();
        fillPaint.setARGB(119, 119, 119, 119);
        textPaint = new TextPaint();
        // Size 20 is in pixels. The constructor measures text with this size, so changing it also
        // changes intrinsic sizes.
        textPaint.setTextSize(20);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // -1 as an ARGB int is opaque white.
        textPaint.setColor(-1);
    }

    public final String text;
    public final Rect bounds;

    public TextBadgeDrawable(String text) {
        this.text = text;
        bounds = new Rect();
        // Measured text bounds are expanded by 16 on every side. For text measuring 40x14 the
        // intrinsic size becomes 72x46.
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        bounds.inset(-16, -16);
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = getBounds();
        final float corner = 2.0f, shadow = 4.0f, margin = 8.0f;
        RectF rect = new RectF(bounds);
        // The box is moved down 4 and shrunk by 8 on each side, and the baseline sits 12 above the
        // bottom. For bounds 0..46 tall, the box spans 12..42 and the baseline is at 34.
        rect.offset(0, shadow);
        rect.inset(margin, margin);
        canvas.drawRoundRect(rect, corner, corner, fillPaint);
        canvas.drawText(text, bounds.exactCenterX(), bounds.bottom - (shadow + margin), textPaint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicHeight() {
        return bounds.height();
    }

    @Override
    public int getIntrinsicWidth() {
        return bounds.width();
    }
}
