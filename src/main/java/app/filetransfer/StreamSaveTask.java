/*
 * Defers copying an input stream into a file until call runs. It then passes the stream, its
 * expected length and the file to the owner's copyFileAndUpdateProgress, with null as the last
 * argument, and returns Unit. An IOException from the copy propagates to whoever invokes call.
 */
package app.filetransfer;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

// Callable that copies the response stream into a file through FileTransferManager.
public final class StreamSaveTask implements Callable {
    public final InputStream stream;
    public final File file;
    public final FileTransferManager owner;
    /**
     * The expected byte count, passed through unchanged; it is not checked here.
     */
    public final long length;

    public StreamSaveTask(FileTransferManager owner, InputStream inputStream, long contentLength, File destFile) {
        this.owner = owner;
        this.stream = inputStream;
        this.length = contentLength;
        this.file = destFile;
    }

    @Override
    public final Object call() throws IOException {
        FileTransferManager owner = this.owner;
        InputStream inputStream = this.stream;
        long contentLength = this.length;
        File destFile = this.file;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(inputStream, "$stream");
        Intrinsics.checkNotNullParameter(destFile, "$file");
        // This blocks the calling thread until the copy returns.
        owner.copyFileAndUpdateProgress(inputStream, contentLength, destFile, null);
        return Unit.INSTANCE;
    }
}
