/*
 * Resolves floor-plan files by id as an RxJava Function chosen by selector. Selector 0 yields the
 * file's text, read at once when the store has it, otherwise after posting a DownloadFileMessage
 * and a silent download. Any other selector pairs the id with a file Uri built from the local path
 * that FloorPlanFileMapper selector 1 supplies.
 */
package app.filecache;

import download.EventBus;

import io.reactivex.functions.Function;

import app.gateway.mapping.LambdaFunction;

import io.reactivex.Observable;

import android.net.Uri;

import java.io.File;

public final class FileDownloadMapper implements Function {
    public final int selector;
    public final FloorPlanLoader owner;

    @Override
    public final Object apply(Object p0) {
        switch (selector) {
            case 0:
                final String fileId = (String) p0;
                if (owner.store.hasFile(fileId)) {
                    return owner.readFileToString(fileId);
                }
                EventBus.post(new DownloadFileMessage(fileId));
                Observable downloadFileAndThen = owner.transferManager.downloadFileSilent(fileId)
                        .map(new LambdaFunction(owner, fileId, 6))
                        .switchMap(written -> owner.readFileToString(fileId));
                return downloadFileAndThen;
            default:
                final String it = (String) p0;
                Observable obs = Observable.just(it)
                        .switchMap(new FloorPlanFileMapper(owner, 1))
                        .map(path -> new kotlin.Pair<>(it, Uri.fromFile(new File((String) path))));
                return obs;
        }
    }

    public FileDownloadMapper(FloorPlanLoader owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }
}
