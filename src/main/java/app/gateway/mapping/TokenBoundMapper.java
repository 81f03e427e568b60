/*
 * Closes a call request after a token arrives: the token and the stored count are sent through
 * `closeCallRequest` and the reply is mapped to a success status.
 */
package app.gateway.mapping;

import app.beacon3.BeaconStateMapper;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
public final class TokenBoundMapper implements Function {
    public final RetrofitCallRequestRepository token3;
    /**
     * Passed unchanged as the second argument of `closeCallRequest`; nothing here counts or
     * retries with it.
     */
    public final int maxRetries;

    public TokenBoundMapper(RetrofitCallRequestRepository retrofitCallRequestRepository, int i10) {
        this.token3 = retrofitCallRequestRepository;
        this.maxRetries = i10;
    }

    @Override
    public final Object apply(Object obj) {
        RetrofitCallRequestRepository retrofitCallRequestRepository = this.token3;
        int i10 = this.maxRetries;
        String token = (String) obj;
        CallRequestApi callRequestApi = retrofitCallRequestRepository.callRequestApi;
        Observable result = Observable.empty();
        // A missing API or a null close result gives an empty stream, not an error.
        if (callRequestApi != null) {
            Observable closeCallRequest = callRequestApi.closeCallRequest(token, i10);
            if (closeCallRequest != null) {
                result = closeCallRequest.map(BeaconStateMapper.statusSuccess);
            }
        }
        return result;
    }
}
