/*
 * A Drawable that fills the canvas clip with a Shader through its Paint, and draws nothing while
 * shader is null. Alpha and color filter are kept on that same Paint, so they apply to every fill.
 */
package app.drawable;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public final class ShaderDrawable extends Drawable {

  public final Paint paint = new Paint();
  /**
   * Turns on bitmap filtering and dithering while clearing no flags.
   */
  public final PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG, 0);

  public Shader shader;

  @Override
  public void draw(final Canvas canvas) {
    if (shader != null) {
      final int saveCount = canvas.save();
      // The canvas's previous draw filter is saved and put back afterwards, so the filtering
      // applies only to this fill.
      final DrawFilter df = canvas.getDrawFilter();
      canvas.setDrawFilter(drawFilter);
      paint.setShader(shader);
      canvas.drawPaint(paint);
      canvas.setDrawFilter(df);
      canvas.restoreToCount(saveCount);
    }
  }

  @Override
  @SuppressLint("Override")
  public ColorFilter getColorFilter() {
    return paint.getColorFilter();
  }

  @Override
  public int getOpacity() {
    return 0;
  }

  @Override
  public void setAlpha(final int alpha) {
    paint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(final ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
  }
}
