// Stand-in for the Kontakt.io proximity SDK's scan callback type (vendor SDK, not on Maven). The app
// only keeps a list of them in beacon.scan.ScanConfig and calls none of their members.
package callback;

public interface ScanCallback {
}
