package app.audio3;

/**
 * Posted to the offscreen render thread for each camera frame while no view draws them.
 */
public final class FrameUpdateTask implements Runnable {
    public final OffscreenSurfaceRenderer renderer;

    public FrameUpdateTask(OffscreenSurfaceRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        try {
            renderer.updateFrame();
        } catch (RuntimeException e) {
            // a frame that can't be taken (e.g. a texture in a released context) is dropped
            OffscreenSurfaceRenderer.logger.warning("=FrameUpdateTask " + e);
        }
    }
}
