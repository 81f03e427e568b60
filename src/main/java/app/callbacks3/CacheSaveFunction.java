/*
 * Shares one Function class among three mapping steps chosen by kind. The first fetches an issue
 * through the EmcClient's api. The second broadcasts that a status attachment was uploaded and
 * hands back the issue manager's gateway. The third writes a downloaded body into a per-call cache
 * file. The source object is cast to a different owner type in each branch, so kind and source
 * must be supplied as a matching pair, and callId feeds every branch.
 */
package app.callbacks3;

import com.norvivex.connectiongateway.retrofit.emc.dto.IssueResponse;
import com.norvivex.flex.features.history_list.repository.model.ResultState;

import app.history2.HistoryItemsRepository;
import app.issue.EmcIssueManager;

import io.reactivex.Observable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

import uu.Intrinsics;

public final class CacheSaveFunction implements Function {
    /**
     * The values 0 and 1 select the first two branches, and any other value selects the
     * cache-writing branch.
     */
    public final int kind;
    public final Object source;
    public final int callId;

    @Override
    public final Object apply(Object obj) throws IOException {
        switch (this.kind) {
            case 0: {
                EmcClient this$0 = (EmcClient) this.source;
                int callId = this.callId;
                String it = (String) obj;

                Intrinsics.f(this$0, "this$0");
                Intrinsics.f(it, "it");

                EmcApi emcApi = this$0.api;
                // Unlike SimpleIssueSender, which returns null here, this branch fails the stream
                // with an IllegalStateException when api is unset.
                if (emcApi == null) {
                    throw new IllegalStateException("api has not been initialized");
                }

                return emcApi.getIssue(it, callId);
            }
            case 1: {
                EmcIssueManager this$0 = (EmcIssueManager) this.source;
                int callId = this.callId;
                IssueResponse it = (IssueResponse) obj;
                Intrinsics.f(this$0, "this$0");
                Intrinsics.f(it, "it");
                // The broadcast is sent on every call before the gateway object is returned as the
                // mapped value.
                this$0.notifier.sendIssueEvent("EDIT_EXIST_ISSUE_BROADCAST", callId, "Status attachment uploaded");
                return this$0.gateway;
            }
            default: {
                HistoryItemsRepository this$0 = (HistoryItemsRepository) this.source;
                int callId = this.callId;
                ResponseBody it = (ResponseBody) obj;
                Date date = HistoryItemsRepository.epoch;
                Intrinsics.f(this$0, "this$0");
                Intrinsics.f(it, "it");

                BufferedOutputStream bufferedOutputStream = null;
                FileOutputStream fileOutputStream = null;
                // The whole body is read into memory, and this byte array is both written to disk
                // and carried in every result, whether success or error.
                byte[] bytes = it.bytes();
                // Rejects callId -1, an empty body and an empty userUid, which is used as the
                // cache directory path. These cases emit an Error result instead of throwing.
                if (callId == -1 || bytes.length == 0 || this$0.userUid.length() == 0) {
                    Observable result = Observable.just(new ResultState.Error(new Exception("Error saving cache. Invalid callId or empty file or cacheDir wasn't set"), bytes));
                    Intrinsics.e(result, "just(\n                Re\u2026<ByteArray>\n            )");
                    return result;
                }

                // mkdir creates only the last path segment, so the parent of the userUid path must
                // already exist.
                File file = new File(this$0.userUid);
                if (!file.exists()) {
                    file.mkdir();
                }

                // For directory "/data/u7" and callId 42 this gives "/data/u7/norvivex_history_42",
                // one cache file per call.
                String path = file.getAbsolutePath() + ((Object) File.separator) + "norvivex_history_" + callId;

                File cacheFile = new File(path);
                // File.length returns 0 for a file that does not exist, so reading it before the
                // exists check needs no guard.
                int length = (int) cacheFile.length();
                if (cacheFile.exists()) {
                    // A cached file of the same size is reused as is
                    if (bytes.length == length) {
                        Observable result = Observable.just(new ResultState.Success(bytes));
                        Intrinsics.e(result, "just(ResultState.Success\u2026s ResultState<ByteArray>)");
                        return result;
                    }

                    // A cached file of a different size is removed and rewritten below with the
                    // fresh bytes. For example, a 2048-byte file facing a 3000-byte body is
                    // replaced.
                    cacheFile.delete();
                }

                // A failure while opening or writing the file becomes an Error result that still
                // carries the bytes, so the stream continues instead of terminating with an error.
                try {
                    fileOutputStream = new FileOutputStream(cacheFile);
                    bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                    bufferedOutputStream.write(bytes);
                    bufferedOutputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Observable result = Observable.just(new ResultState.Error(new Exception(Intrinsics.k("Error saving cache. File not found: ", e.getMessage())), bytes));
                    Intrinsics.e(result, "just(\n                Re\u2026<ByteArray>\n            )");
                    return result;
                } catch (IOException e) {
                    e.printStackTrace();
                    Observable result = Observable.just(new ResultState.Error(new Exception(Intrinsics.k("Error saving cache. IO exception: ", e.getMessage())), bytes));
                    Intrinsics.e(result, "just(\n                Re\u2026<ByteArray>\n            )");
                    return result;
                } finally {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }

                    if (bufferedOutputStream != null) {
                        bufferedOutputStream.close();
                    }
                }

                // This point is reached only after the bytes have been written in full, and they
                // are emitted as Success.
                Observable result = Observable.just(new ResultState.Success(bytes));
                Intrinsics.e(result, "just(ResultState.Success\u2026s ResultState<ByteArray>)");
                return result;
            }
        }
    }

    /**
     * The argument order differs from the field order: the second argument is callId and the third
     * is kind.
     */
    public CacheSaveFunction(Object obj, int i, int i2) {
        this.kind = i2;
        this.source = obj;
        this.callId = i;
    }
}
