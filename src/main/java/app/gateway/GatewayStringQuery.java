/*
 * Maps an AppComponent to a request built from a fixed string. With kind 0 it fetches call
 * requests for a filter; with any other kind it downloads the file for a hash.
 */
package app.gateway;

import app.filetransfer.FileTransferManager;
import app.gateway2.AppComponent;

import java.io.File;

import io.reactivex.functions.Function;
import uu.k_2;
public final class GatewayStringQuery implements Function {
    public final int kind;
    public final String value;

    /**
     * The string comes first and kind second, so new GatewayStringQuery(h, 1) downloads the file
     * with hash h.
     */
    public GatewayStringQuery(String str, int i) {
        this.kind = i;
        this.value = str;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                String filter = this.value;
                AppComponent cgm = (AppComponent) obj;
                k_2.f(filter, "$filter");
                k_2.f(cgm, "cgm");
                return cgm.getAuthService().getCallRequests(filter);
            // Every kind except 0 takes this download path.
            default:
                String hash = this.value;
                AppComponent connectionGatewayManager = (AppComponent) obj;
                File file = FileTransferManager.EMPTY_FILE;
                k_2.f(hash, "$hash");
                k_2.f(connectionGatewayManager, "connectionGatewayManager");
                return connectionGatewayManager.getFiles().downloadFile(hash);
        }
    }
}
