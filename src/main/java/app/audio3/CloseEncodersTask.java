package app.audio3;

/**
 * Posted to the offscreen render thread when the capture closes: stops the encoder and frees the renderer's EGL objects.
 */
public final class CloseEncodersTask implements Runnable {
    public final OffscreenSurfaceRenderer renderer;

    public CloseEncodersTask(OffscreenSurfaceRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.close();
    }
}
