/*
 * Kind 0 logs the enabled, active and vehicle flags of incoming LwpUserProperties and emits them
 * unchanged on userPropertiesSubject. Any other kind receives a retrofit Response, posts
 * DisconnectSuccessMessage on the event bus and then stops the gateway.
 */
package app.callbacks5;

import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties;

import download.EventBus;

import io.reactivex.functions.Consumer;

import logging.AppLog;

import retrofit2.Response;

public final class LwpUserLogger implements Consumer {
    // selects which of the two callbacks this instance runs
    public final int kind;
    public final ValviRoGateway gateway;

    public LwpUserLogger(ValviRoGateway valviRoGateway, int i) {
        this.kind = i;
        this.gateway = valviRoGateway;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                ValviRoGateway gateway = this.gateway;
                LwpUserProperties props = (LwpUserProperties) obj;

                AppLog.log("s",
                        "lonewworkerfeature: =onChangeConnectionStatus " + "user " + "enabled=" + props.getEnabled() + " active=" + props.getActive() + " vehicle=" + props.getVehicle());

                gateway.userPropertiesSubject.onNext(props);

                return;
            }
            default: {
                ValviRoGateway gateway = this.gateway;
                // Neither the status code nor the body is read, so every response that reaches
                // this callback is posted as a successful disconnect.
                Response response = (Response) obj;
                EventBus.post(DisconnectSuccessMessage.INSTANCE);
                gateway.stop();
                return;
            }
        }
    }
}
