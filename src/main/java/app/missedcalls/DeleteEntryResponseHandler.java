/*
 * Logs the server's reply to a delete-entry request, and takes no action on a failed reply.
 */
package app.missedcalls;

import com.norvivex.connectiongateway.retrofit.callreq.dto.MeaninglessStatusResponse;

import io.reactivex.functions.Consumer;
import logging.AppLog;

public final class DeleteEntryResponseHandler implements Consumer {
    public final int deleteEntryId;

    public DeleteEntryResponseHandler(int i) {
        super();
        this.deleteEntryId = i;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        int deleteEntryId = this.deleteEntryId;
        MeaninglessStatusResponse response = (MeaninglessStatusResponse) obj;
        // Example: id 7 logs "deleteEntry(7) Response: " followed by the message, then ", succ: "
        // and the success flag, under tag "z".
        AppLog.log("z", "deleteEntry(" + deleteEntryId + ") Response: " + response.getMessage()
                + ", succ: " + response.getSuccess());
    }
}
