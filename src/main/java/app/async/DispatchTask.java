/*
 * Runs one of two jobs, chosen by kind. Kind 0 hands a PhotoResultHandler built from the use case
 * and params to the chat feature wrapper. Any other value resolves a file name to a path through
 * the floor plan loader's store. The types of target and argument must match kind, or the casts
 * throw ClassCastException.
 */
package app.async;

import java.util.concurrent.Callable;

import app.callbacks.ChatFeature;
import app.feature3.FeatureWrapper;
import app.filecache.FloorPlanLoader;
import uu.Intrinsics;

public final class DispatchTask implements Callable {
    public final int kind;
    public final Object target;
    public final Object argument;

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                PhotoResultUseCase photoResultUseCase = (PhotoResultUseCase) this.target;
                PhotoResultUseCase.PhotoResultParams photoResultParams = (PhotoResultUseCase.PhotoResultParams) this.argument;
                Intrinsics.checkNotNullParameter(photoResultUseCase, "this$0");
                Intrinsics.checkNotNullParameter(photoResultParams, "$params");
                FeatureWrapper<ChatFeature> featureWrapper = photoResultUseCase.feature;
                featureWrapper.withFeature(new PhotoResultHandler(photoResultUseCase, photoResultParams));
                // The caller gets the wrapper back, not anything the handler produces.
                return featureWrapper;
            default:
                FloorPlanLoader floorPlanLoader = (FloorPlanLoader) this.target;
                String str = (String) this.argument;
                Intrinsics.checkNotNullParameter(floorPlanLoader, "this$0");
                Intrinsics.checkNotNullParameter(str, "$fileName");
                return floorPlanLoader.store.resolvePath(str);
        }
    }

    /**
     * The order differs from the field order: target first, argument second, kind last, as in new
     * DispatchTask(loader, fileName, 1).
     */
    public DispatchTask(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }
}
