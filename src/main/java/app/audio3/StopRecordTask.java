package app.audio3;

/**
 * Posted to the offscreen render thread when recording stops: drains and stops the encoder.
 */
public final class StopRecordTask implements Runnable {
    public final OffscreenSurfaceRenderer renderer;

    public StopRecordTask(OffscreenSurfaceRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.stopRecording();
    }
}
