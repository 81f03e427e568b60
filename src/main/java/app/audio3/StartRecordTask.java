package app.audio3;

/**
 * Posted to the offscreen render thread when recording starts; the encoder starts with the next frame.
 */
public final class StartRecordTask implements Runnable {
    public final OffscreenSurfaceRenderer renderer;

    public StartRecordTask(OffscreenSurfaceRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.startRecording();
    }
}
