/*
 * Logs the server's reply to a mark-as-read request, and takes no action on a failed reply.
 */
package app.missedcalls;

import com.norvivex.connectiongateway.retrofit.callreq.dto.MeaninglessStatusResponse;

import io.reactivex.functions.Consumer;
import logging.AppLog;

public final class MarkAsReadResponseHandler implements Consumer {
    public final int messageId;

    public MarkAsReadResponseHandler(int i) {
        super();
        this.messageId = i;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        int messageId = this.messageId;
        MeaninglessStatusResponse response = (MeaninglessStatusResponse) obj;
        // Example: id 12 logs "markAsRead(12) Response: " followed by the message, then ", succ: "
        // and the success flag, under tag "z".
        AppLog.log("z", "markAsRead(" + messageId + ") Response: " + response.getMessage()
                + ", succ: " + response.getSuccess());
    }
}
