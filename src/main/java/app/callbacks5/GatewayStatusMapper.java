/*
 * Maps a string to a request Observable on one of two gateway services. Kind 0 asks gatewayApi for
 * a status, and any other kind asks serverApi to locate it. The service field is read on every
 * apply, and null is returned while that service is not set on the gateway.
 */
package app.callbacks5;

import io.reactivex.functions.Function;

import io.reactivex.Observable;

public final class GatewayStatusMapper implements Function {
    // selects which of the two callbacks this instance runs
    public final int kind;
    public final ValviRoGateway gateway;

    public GatewayStatusMapper(ValviRoGateway valviRoGateway, int i) {
        this.kind = i;
        this.gateway = valviRoGateway;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.kind;
        switch (i) {
            case 0: {
                ValviRoGateway gateway = this.gateway;
                String it = (String) obj;
                GatewayApi headsetApi = gateway.gatewayApi;
                Observable status = headsetApi == null ?
                        null : headsetApi.getStatus(it);
                return status;
            }
            default: {
                ValviRoGateway gateway = this.gateway;
                String it = (String) obj;
                ServerApi indoorPositionService = gateway.serverApi;
                // The string goes to locate unchanged, so an empty string is forwarded as is.
                Observable locate = indoorPositionService == null ?
                        null : indoorPositionService.locate(it);
                return locate;
            }
        }
    }
}
