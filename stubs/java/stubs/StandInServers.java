/*
 * Starts the stand-in servers on this machine: the REST connection gateway (and, with it, the
 * SSE stream). Settings: -Dstubs.data (default stubs/data.json), -Dstubs.restPort (default 4000).
 * The app's settings point at them (srv_uri = http://127.0.0.1:<rest port>).
 */
package stubs;

import java.nio.file.Path;

public final class StandInServers {
    public static void main(String[] args) throws Exception {
        StandInData data = StandInData.load(Path.of(System.getProperty("stubs.data", "stubs/data.json")));
        RestGateway rest = new RestGateway(data, Integer.getInteger("stubs.restPort", 4000));
        rest.start();
        System.out.println("REST gateway stand-in on http://127.0.0.1:" + rest.port());
        Thread.currentThread().join();
    }
}
