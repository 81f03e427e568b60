package app.gateway.mapping;

import app.beacon3.BeaconStateMapper;

import it.l_2;
import mt.n_2;

/**
 * Each string from upstream is used as the token for closeCallRequest, with maxRetries as its
 * second argument.
 */
public final class TokenBoundMapper implements n_2 {
    public final RetrofitCallRequestRepository token3;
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
        l_2 result = null;
        // A missing API or a null close result gives null, not an error.
        if (callRequestApi != null) {
            l_2 closeCallRequest = callRequestApi.closeCallRequest(token, i10);
            if (closeCallRequest != null) {
                result = closeCallRequest.map(BeaconStateMapper.INSTANCE);
            }
        }
        return result;
    }
}
