package streaming;

/**
 * Receiver of the preview frames a {@link CameraSession} delivers; set with
 * {@link CameraSession#setCallback}.
 */
public interface FrameCallback {
}
