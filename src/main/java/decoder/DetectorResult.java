package decoder;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

/**
 * Encapsulates the result of detecting a barcode in an image. This includes the raw
 * matrix of black/white pixels corresponding to the barcode, and possibly points of interest
 * in the image, like the location of finder patterns or corners of the barcode in the image.
 */
public final class DetectorResult extends com.google.zxing.common.DetectorResult {
  /**
   * Records whether the caller's detection used the mirrored image. Width and height are stored
   * exactly as passed.
   */
  public   final boolean mirrored;
  public   final int width;
  public   final int height;

  public DetectorResult(BitMatrix bits, ResultPoint[] points, boolean mirrored, int width, int height) {
    super(bits, points);
    this.mirrored = mirrored;
    this.width = width;
    this.height = height;
  }
}
