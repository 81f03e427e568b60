/*
 * Turns a string into a sensor-check upload. It announces the result on the event bus, then sends
 * a SensorCheckResultBody built from the pass flag and the results text through the gateway's
 * valviRoApi.
 */
package app.callbacks5;

import com.norvivex.connectiongateway.retrofit.common.dto.SensorCheckResultBody;

import download.EventBus;

import io.reactivex.functions.Function;

public final class SensorCheckMapper implements Function {
    public final boolean passed;
    public final ValviRoGateway gateway;
    public final String results;

    /**
     * The pass flag and results text are fixed at construction, so every string mapped by this
     * instance is sent with the same body contents.
     */
    public SensorCheckMapper(ValviRoGateway valviRoGateway, boolean z, String str) {
        this.gateway = valviRoGateway;
        this.passed = z;
        this.results = str;
    }

    @Override
    public final Object apply(Object obj) {
        ValviRoGateway gateway = this.gateway;
        boolean passed = this.passed;
        String results = this.results;
        String it = (String) obj;
        // Posted before the request is made, even when valviRoApi is unset and null is
        // returned.
        EventBus.post(SensorCheckResultMessage.INSTANCE);
        ValviRoApi valviRoApi = gateway.valviRoApi;
        return valviRoApi == null ? null : valviRoApi.sendSensorCheck(it, new SensorCheckResultBody(passed, results));
    }
}
