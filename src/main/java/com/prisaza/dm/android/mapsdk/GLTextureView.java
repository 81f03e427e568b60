/*
 * A TextureView that passes its surface and size to a shared GLThread and takes that thread's
 * SurfaceTexture back when it attaches, so rendering outlives the view itself. Only one view is
 * registered with the thread at a time; a new view first removes the old one from its other
 * MapView. setGlThread must be called before the view is attached.
 */
package com.prisaza.dm.android.mapsdk;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

/** View used for rendering. */
public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener, View.OnLayoutChangeListener {
  private static final String TAG = "sdk::GLTextureView";

  private GLThread glThread;


  public GLTextureView(Context context) {
    this(context, null);
  }

  public GLTextureView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GLTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    Log.d(TAG, hashCode() + " onAttachedToWindow");

    // The thread still holds a view. If that view has no parent, or sits in this view's own
    // parent, attaching stops here and this view never registers as the surface listener.
    if (glThread.getTextureView() != null) {
      Log.d(TAG, "try to remove textureview: " + glThread.getTextureView().hashCode());

      MapView parent = (MapView) glThread.getTextureView().getParent();
      if (parent == null || parent == getParent()) {
        return;
      }
      // the old texture view still sits in another MapView, so it gets removed there
      parent.removeGLTextureView();
      this.glThread.setTextureView(null);
    }

    setSurfaceTextureListener(this);

    // Reusing the thread's existing SurfaceTexture keeps the same render target rather than a
    // freshly created one.
    SurfaceTexture surfaceTexture = glThread.getSurface();
    if (surfaceTexture != null) {
      setSurfaceTexture(surfaceTexture);
    }
    this.glThread.setTextureView(this);
    this.glThread.onWindowResize(getMeasuredWidth(), getMeasuredHeight());
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    Log.d(TAG, hashCode() + " onDetachedFromWindow");
    this.glThread.setTextureView(null);
  }

  @Override
  public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    Log.i(TAG, "onLayoutChange: ");
  }



  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    Log.i(TAG, "onSurfaceTextureAvailable: " + width + " " + height);
    // The thread gets the new size first; its SurfaceTexture, if it has one, then replaces the one
    // the view just created.
    this.glThread.updateSurface(width, height);
    SurfaceTexture surfaceTexture = this.glThread.getSurface();
    if (surfaceTexture != null) {
      setSurfaceTexture(surfaceTexture);
    }
    this.glThread.setTextureView(this);
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    Log.i(TAG, "onSurfaceTextureSizeChanged: " + width + " " + height);
    this.glThread.onWindowResize(width, height);
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    Log.i(TAG, "onSurfaceTextureDestroyed: ");
    // Returning false keeps TextureView from releasing the SurfaceTexture, so the thread can hand
    // it to the next attached view.
    return false;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {
  }

  /**
   * onAttachedToWindow and the surface callbacks use this field without a null check.
   */
  public void setGlThread(GLThread glThread) {
    this.glThread = glThread;
  }
}
