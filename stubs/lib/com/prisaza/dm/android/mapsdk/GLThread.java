// Stand-in for the prisaza indoor map SDK's GLThread (vendor SDK, not served by any registry):
// the render thread of the native map engine. No engine is present, so nothing is drawn; the
// thread only keeps the texture view and surface handed to it.
package com.prisaza.dm.android.mapsdk;

import android.graphics.SurfaceTexture;

public class GLThread {
    private GLTextureView textureView;
    private SurfaceTexture surface;
    private int width;
    private int height;

    public GLTextureView getTextureView() {
        return textureView;
    }

    public void setTextureView(GLTextureView textureView) {
        this.textureView = textureView;
    }

    public SurfaceTexture getSurface() {
        return surface;
    }

    /** Takes the surface of the current texture view, if it has one, at the given size. */
    public void updateSurface(int width, int height) {
        onWindowResize(width, height);
        if (textureView != null && textureView.getSurfaceTexture() != null) {
            surface = textureView.getSurfaceTexture();
        }
    }

    public void onWindowResize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
