/*
 * Maps a string in the gateway's pipeline to a request Observable on one of two gateway APIs. Kind
 * 0 calls lookup on gatewayApi, and any other kind calls handle on connectionApi. Both read the
 * API field on each call and return null when it is unset.
 */
package app.callbacks5;

import io.reactivex.functions.Function;

import io.reactivex.Observable;

public final class GatewayLookupMapper implements Function {
    // selects which of the two callbacks this instance runs
    public final int kind;
    public final ValviRoGateway gateway;

    public GatewayLookupMapper(ValviRoGateway valviRoGateway, int i) {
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
                Observable lookup = headsetApi == null ? null : headsetApi.lookup(it);
                return lookup;
            }
            default: {
                ValviRoGateway gateway = this.gateway;
                String result = (String) obj;
                ConnectionApi headsetCallbacks = gateway.connectionApi;
                // Because the field is read on every apply, an API set on the gateway after this
                // mapper was built is still used.
                Observable handle = headsetCallbacks == null ?
                        null : headsetCallbacks.handle(result);
                return handle;
            }
        }
    }
}
