// Stand-in for the Kontakt.io proximity SDK's Eddystone namespace (vendor SDK, not on Maven): a
// named namespace id with an optional instance id (null for any). beacon.scan.ScanConfig keeps a set.
package model;

public final class EddystoneNamespace {
    public final String identifier;
    public final String namespace;
    public final String instanceId;

    public EddystoneNamespace(String identifier, String namespace, String instanceId) {
        this.identifier = identifier;
        this.namespace = namespace;
        this.instanceId = instanceId;
    }
}
