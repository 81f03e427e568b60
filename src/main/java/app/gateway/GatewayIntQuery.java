/*
 * Maps a service object to a request built from a fixed int, choosing the call by kind: close a
 * call request, fetch an issue, or load a chat by id.
 */
package app.gateway;

import app.callbacks3.EmcService;
import app.gateway2.AppComponent;
import app.issue.EmcIssueManager;
import io.reactivex.functions.Function;
import uu.k_2;
public final class GatewayIntQuery implements Function {
    public final int kind;
    public final int value;

    /**
     * The value comes first and kind second, so new GatewayIntQuery(42, 1) fetches issue 42.
     */
    public GatewayIntQuery(int i, int i2) {
        this.kind = i2;
        this.value = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                int i = this.value;
                AppComponent cgm = (AppComponent) obj;
                k_2.f(cgm, "cgm");
                return cgm.getAuthService().closeCallRequest(i);
            case 1:
                int issueId = this.value;
                EmcService service = (EmcService) obj;
                EmcIssueManager.StatusResolver statusResolver = EmcIssueManager.statusResolver;
                k_2.f(service, "it");
                return service.getIssue(issueId);
            // Any kind other than 0 and 1 lands here and loads through the chat service.
            default:
                int id = this.value;
                AppComponent component = (AppComponent) obj;
                k_2.f(component, "it");
                return component.getChatService().loadById(id);
        }
    }
}
