// Stand-in for the Kontakt.io proximity SDK's scan event types (vendor SDK, not on Maven):
// beacon.scan.ScanConfig keeps a set of them, empty by default.
package detection;

public enum DetectionEventType {
    DEVICE_DISCOVERED,
    DEVICES_UPDATE,
    DEVICE_LOST
}
