/*
 * Holds one bitmap and hands it out in ARGB_8888, with equality and hashing based on the bitmap
 * currently held.
 */
package app.map.ui;

import android.graphics.Bitmap;

@Deprecated
public final class ArgbBitmapHolder {

  public Bitmap bitmap;

  /**
   * Get the bitmap in argb 8888 format
   *
   * @return the bitmap
   */
  public Bitmap getBitmap() {
    if (bitmap != null && bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
      // The copy replaces the field, so the conversion runs once and later calls return that same
      // immutable bitmap; a null bitmap stays null.
      bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    return bitmap;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    ArgbBitmapHolder that = (ArgbBitmapHolder) o;

    return bitmap != null ? bitmap.equals(that.bitmap) : that.bitmap == null;
  }

  @Override
  public int hashCode() {
    return bitmap != null ? bitmap.hashCode() : 0;
  }
}
