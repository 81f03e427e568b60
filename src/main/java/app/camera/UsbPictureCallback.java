/*
 * Handles the bytes the Camera API delivers after a capture: data that is not empty is logged and
 * handed to the preview activity, and an empty array ends the capturing activity with an error.
 */
package app.camera;

import android.content.Intent;
import android.hardware.Camera;

import com.norvivex.flex.common.camera.PreviewTakenPictureActivity;
import com.norvivex.flex.common.camera.TakePictureFromUsbCamera;

import download.EventBus;

import kotlin.jvm.internal.Intrinsics;

public final class UsbPictureCallback implements Camera.PictureCallback {

    public final TakePictureFromUsbCamera activity;

    @Override // android.hardware.Camera.PictureCallback
    public final void onPictureTaken(byte[] data, Camera camera) {
        TakePictureFromUsbCamera takePictureFromUsbCamera = this.activity;
        int zero = TakePictureFromUsbCamera.ZERO;
        Intrinsics.checkNotNullParameter(takePictureFromUsbCamera, "this$0");
        Intrinsics.checkNotNullExpressionValue(data, "data");
        // The bytes travel in the Intent extra "data", and the preview's result returns to the
        // activity's onActivityResult with request code 8080.
        if (!(data.length == 0)) {
            EventBus.post(new PictureTakenLogger(data));
            Intent intent = new Intent(takePictureFromUsbCamera, PreviewTakenPictureActivity.class);
            intent.putExtra("data", data);
            takePictureFromUsbCamera.startActivityForResult(intent, 8080);
            return;
        }
        // The error is logged before the activity finishes with that same exception.
        Exception exc = new Exception("data is empty");
        EventBus.postError(new PictureErrorLogger(exc));
        takePictureFromUsbCamera.finishWithError(exc);
    }

    public UsbPictureCallback(TakePictureFromUsbCamera takePictureFromUsbCamera) {
        this.activity = takePictureFromUsbCamera;
    }
}
