/*
 * Declares the operations a camera session offers: preview size and surface, frame callback,
 * preview start and stop, picture capture and closing.
 */
package streaming;

import android.hardware.Camera;
import android.view.Surface;

public interface CameraSession {
   void close();

   void setCallback(FrameCallback callback);

   void setPreviewSize(int width, int height);

   void setPreviewSurface(Surface surface);

   void start();

   void startPreview();

   void stopPreview();

   void takePicture(Camera.PictureCallback pictureCallback);
}
