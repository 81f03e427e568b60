/*
 * Starts the stand-in servers on this machine: the PTT server and the REST connection gateway
 * (and, with it, the SSE stream). Settings: -Dstubs.data (default stubs/data.json),
 * -Dstubs.pttPort (default 65000, the app's default port), -Dstubs.restPort (default 4000), -Dstubs.keyStore (the PTT
 * server's TLS key, default target/standin.p12, made when missing; clients trust it as their
 * trust store, password "standin"). The app's settings point at the PTT server (127.0.0.1 and its
 * port); its server config names the REST gateway, srv_uri = http://127.0.0.1:<rest port>.
 */
package stubs;

import java.nio.file.Path;

public final class StandInServers {
    public static void main(String[] args) throws Exception {
        StandInData data = StandInData.load(Path.of(System.getProperty("stubs.data", "stubs/data.json")));
        RestGateway rest = new RestGateway(data, Integer.getInteger("stubs.restPort", 4000));
        // The server config the PTT server sends names the REST gateway (srv_uri).
        data.serverConfig().addProperty("srv_uri", "http://127.0.0.1:" + rest.port());
        PttServer ptt = new PttServer(data, Integer.getInteger("stubs.pttPort", 65000),
                Path.of(System.getProperty("stubs.keyStore", "target/standin.p12")));
        ptt.start();
        System.out.println("PTT server stand-in on 127.0.0.1:" + ptt.port());
        rest.start();
        System.out.println("REST gateway stand-in on http://127.0.0.1:" + rest.port());
        Thread.currentThread().join();
    }
}
