/*
 * Maps an incoming String to an updateIssue request on the owner's EmcApi, sending the stored
 * SimpleIssueBody for the stored callId.
 */
package app.callbacks3;

import com.norvivex.connectiongateway.retrofit.emc.dto.SimpleIssueBody;

import io.reactivex.functions.Function;

import uu.Intrinsics;

public final class SimpleIssueSender implements Function {
    public final EmcClient owner;
    public final int callId;
    public final SimpleIssueBody body;

    @Override
    public final Object apply(Object obj) {
        EmcClient this$0 = this.owner;
        int callId = this.callId;
        SimpleIssueBody body = this.body;
        String it = (String) obj;

        Intrinsics.f(this$0, "this$0");
        Intrinsics.f(body, "$body");
        Intrinsics.f(it, "it");

        EmcApi emcApi = this$0.api;
        // When api has not been set, apply returns null instead of a request, unlike the getIssue
        // branch of CacheSaveFunction, which throws.
        if (emcApi == null) {
            return null;
        }

        return emcApi.updateIssue(it, callId, body);
    }

    public SimpleIssueSender(EmcClient emcClient, int i, SimpleIssueBody simpleIssueBody) {
        this.owner = emcClient;
        this.callId = i;
        this.body = simpleIssueBody;
    }
}
