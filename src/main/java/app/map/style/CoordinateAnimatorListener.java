/*
 * Animator update listener that copies each animated coordinate pair into a shared coordinate list
 * and then asks the owning user-layer controller to refresh its map source. The list is mutated in
 * place, so the caller's list object sees every frame's values. Index 0 takes the pair's first
 * value and index 1 its second, so the list must already hold at least two elements, since set
 * never grows a list.
 */
package app.map.style;

import android.animation.ValueAnimator;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import app.map6.MapFeatureController;

public final class CoordinateAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final List coordinates;
    public final UserLayerController owner;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        List list = this.coordinates;
        MapFeatureController userLayerController = this.owner;
        Intrinsics.checkNotNullParameter(list, "$oldCoordinates");
        Intrinsics.checkNotNullParameter(userLayerController, "this$0");
        Object animatedValue = valueAnimator.getAnimatedValue();
        Pair pair2 = null;
        // Values that are not a Pair are ignored, so the source is not updated on those frames.
        if (animatedValue instanceof Pair) {
            pair2 = (Pair)animatedValue;
        }

        if (pair2 != null) {
            // Both pair members are cast to Number, so any boxed numeric type works; a non-numeric
            // member throws ClassCastException.
            double d = ((Number)pair2.getFirst()).doubleValue();
            double d2 = ((Number)pair2.getSecond()).doubleValue();
            list.set(0, d);
            list.set(1, d2);
            Float[] offsets = UserLayerController.pinOffsetLarge;
            // Called only after both writes, so the refresh reads a matching pair and never a
            // half-updated one.
            userLayerController.updateSource();
        }
    }

    // <editor-fold defaultstate="collapsed" desc="constructor">
    public CoordinateAnimatorListener(List list, UserLayerController owner) {
        coordinates = list;
        this.owner = owner;
    }
    // </editor-fold>
}
