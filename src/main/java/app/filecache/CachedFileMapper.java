/*
 * Checks or resolves cached floor-plan files as an RxJava Function whose case is picked by
 * selector. Selector 0 takes a file's text and returns an Observable of that text when
 * JsonValidator accepts it. Otherwise it posts an InvalidFileMessage, deletes the file at the
 * store's resolved path and returns an empty Observable. Any other selector returns the resolved
 * path for the held file name.
 */
package app.filecache;

import java.io.File;

import app.menu.JsonValidator;

import download.EventBus;

import io.reactivex.Observable;

import io.reactivex.functions.Function;

public final class CachedFileMapper implements Function {
    public final int selector;
    public final FloorPlanLoader owner;
    public final String fileName;

    @Override
    public final Object apply(Object p0) {
        switch (selector) {
            case 0:
                final FloorPlanLoader loader = owner;
                final String cachedFileName = fileName;
                final String jsonString = (String) p0;

                Observable result;
                if (JsonValidator.INSTANCE.isValidJson(jsonString)) {
                    // An empty Observable completes without emitting, so a flattening caller gets
                    // no value for a bad file rather than an error.
                    result = Observable.just(jsonString);
                } else {
                    // Invalid content: remove the cached file
                    try {
                        // An exception from posting, resolving the path or deleting is swallowed,
                        // so the empty result is still returned.
                        EventBus.postError(new InvalidFileMessage(cachedFileName));
                        String path = loader.store.resolvePath(cachedFileName);
                        new File(path).delete();
                    } catch (Exception ignored) {
                    }

                    result = Observable.empty();
                }

                return result;
            default:
                final FloorPlanLoader fileOwner = owner;
                final String fileName2 = fileName;
                Long it = (Long) p0;
                return fileOwner.store.resolvePath(fileName2);
        }
    }

    public CachedFileMapper(FloorPlanLoader owner, String fileName, int selector) {
        this.selector = selector;
        this.owner = owner;
        this.fileName = fileName;
    }
}
