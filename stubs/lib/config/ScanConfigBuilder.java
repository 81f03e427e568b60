// Stand-in for the Kontakt.io proximity SDK's scan-settings builder type (vendor SDK, not on Maven)
// that beacon.scan.ScanConfig.Builder implements. The app calls no member through it.
package config;

public interface ScanConfigBuilder {
}
