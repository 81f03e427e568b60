// Stand-in for the Kontakt.io proximity SDK's scan event types (vendor SDK, not on Maven):
// beacon.scan.ScanConfig keeps a set of them, empty by default, and names no constant.
package detection;

public enum DetectionEventType {
}
