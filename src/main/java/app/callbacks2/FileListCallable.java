/*
 * Callable that lists the files in params.directory that match params.extension and returns them
 * sorted with FileLastModifiedComparator. When the directory can't be listed, it returns an empty
 * list, so callers never receive null. The listing runs only when call is invoked.
 */
package app.callbacks2;

import app.menu.FileExtensionFilter;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import uu.Intrinsics;

public final class FileListCallable
    implements Callable
{
    public final FileListUseCase this$0;
    public final FileListUseCase.Params params;

    public FileListCallable(FileListUseCase fileListUseCase, FileListUseCase.Params params) {
        this.this$0 = fileListUseCase;
        this.params = params;
    }

    @Override
    public final Object call() {
        FileListUseCase fileListUseCase = this.this$0;
        FileListUseCase.Params params = this.params;
        Intrinsics.checkNotNullParameter(fileListUseCase, "this$0");
        Intrinsics.checkNotNullParameter(params, "$params");
        File[] files = params.directory.listFiles(new FileExtensionFilter(new String[] { params.extension }));
        List fileList;
        // File.listFiles returns null when the path is not a directory or an I/O error occurs;
        // that case yields EmptyList.
        if (files == null) {
            fileList = null;
        } else {
            // The array is copied into a list and sorted into a new list.
            fileList = CollectionsKt.sortedWith(CollectionsKt.toList(ArraysKt.asList(files)), new FileLastModifiedComparator());
        }
        return fileList == null ? EmptyList.INSTANCE : fileList;
    }
}
