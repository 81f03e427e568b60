/*
 * Compass image view that rotates to a map bearing and fades out while it points north. update
 * stores the rotation and, while the view is enabled, either schedules this view as a Runnable 500
 * ms later when near north, or cancels any fade and shows the compass at that angle. When run
 * fires, it re-checks the angle and starts a 500 ms fade to invisible, held in fadeAnimator so
 * repeated updates do not start overlapping fades. setEnabled(false) hides the view at once.
 */
package compass;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public final class CompassView2 extends ImageView implements Runnable {
    public float rotation;
    public MapboxMap.OnCompassAnimationListener animationListener;
    /**
     * When false, shouldFade is always false and the compass stays visible at north.
     */
    public boolean fadeWhenFacingNorth;
    public boolean customImageSet;
    public int compassImageResource;
    /**
     * While true, each non-fading update notifies animationListener; run clears it.
     */
    public boolean animating;
    public ViewPropertyAnimatorCompat fadeAnimator;

    public CompassView2(Context context) {
        super(context);
        this.rotation = 0.0f;
        this.fadeWhenFacingNorth = true;
        this.customImageSet = false;
        this.compassImageResource = 0;
        this.animating = false;
        setEnabled(false);
        // This is a 48 dp square; at density 2.0 it is 96 by 96 pixels.
        float size = (float) 48;
        float density = context.getResources().getDisplayMetrics().density;
        int i = (int) (size * density);
        setLayoutParams(new ViewGroup.LayoutParams(i, i));
    }

    public final boolean shouldFade() {
        // Near north means within 1 degree of 0 or of 360, with either sign. Example: 0.5 and
        // -359.5 fade, but 2.0 does not.
        return this.fadeWhenFacingNorth && (Math.abs(this.rotation) >= 359.0d || Math.abs(this.rotation) <= 1.0d);
    }

    public final void cancelFade() {
        ViewPropertyAnimatorCompat animator = this.fadeAnimator;
        if (animator != null) {
            animator.cancel();
        }
        this.fadeAnimator = null;
    }

    public Drawable getCompassImage() {
        return getDrawable();
    }

    public int getCompassImageResource() {
        return this.compassImageResource;
    }

    public final void update(double degrees) {
        this.rotation = (float) degrees;
        if (isEnabled()) {
            if (shouldFade()) {
                // Visibility 4 is INVISIBLE. A hidden view, or a fade already under way, gets no
                // second delayed run.
                if (getVisibility() != 4 && this.fadeAnimator == null) {
                    postDelayed(this, 500);
                    return;
                }
                return;
            }
            cancelFade();
            setAlpha(1.0f);
            setVisibility(0);
            if (this.animating) {
                // animationListener must already be set whenever animating is true, since it is
                // called without a null check.
                this.animationListener.onCompassAnimation();
            }
            setRotation(this.rotation);
        }
    }

    @Override
    public final void run() {
        if (shouldFade()) {
            // The animation of this compass ends here, then the listener is told.
            this.animating = false;
            this.animationListener.onCompassAnimationFinished();
            cancelFade();
            // Layer type 2 is a hardware layer for the duration of the fade; the end listener sets
            // it back to 0, meaning none.
            setLayerType(2, null);
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(this);
            animator.alpha(0.0f);
            animator.setDuration(500L);
            this.fadeAnimator = animator;
            animator.setListener(new ViewPropertyAnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(android.view.View view) {
                    CompassView2.this.setLayerType(0, null);
                    // The view ends INVISIBLE, so later near-north updates see visibility 4 and do
                    // not reschedule until the bearing moves away from north.
                    CompassView2.this.setVisibility(4);
                    CompassView2.this.cancelFade();
                }
            });
        }
    }

    public void setCompassImage(Drawable drawable) {
        this.customImageSet = true;
        setImageDrawable(drawable);
    }

    public void setCompassImageResource(int i) {
        this.compassImageResource = i;
        setImageResource(i);
    }

    @Override
    public void setEnabled(boolean z) {
        super.setEnabled(z);
        if (!z || shouldFade()) {
            cancelFade();
            setAlpha(0.0f);
            setVisibility(4);
            return;
        }
        cancelFade();
        setAlpha(1.0f);
        setVisibility(0);
        // Re-applies the stored rotation so a newly enabled view shows the current angle straight
        // away.
        update((double) this.rotation);
    }
}
