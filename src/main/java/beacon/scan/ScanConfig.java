/*
 * Holds BLE scan settings that a Builder assembles and checks. The builder starts from defaults,
 * and callers change its public fields or call its helpers. build then validates the values, fills
 * empty regions and namespaces with defaults, and passes itself to the ScanConfig constructor,
 * which copies each field by reference. The built config therefore holds the builder's own
 * collection objects. Builder(ScanConfig) starts a new builder from an existing config, and
 * DEFAULT_CONFIG is built once from the defaults.
 */
package beacon.scan;

import static androidx.core.util.Preconditions.checkArgument;
import static androidx.core.util.Preconditions.checkNotNull;

import android.bluetooth.le.ScanSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import callback.ScanCallback;

import config.ScanConfigBuilder;

import defaults.ScanNamespace;
import defaults.ScanRegion;

import detection.DetectionEventType;

import model.BeaconRegion;
import com.norvivex.flex.model.BeaconType;
import model.EddystoneNamespace;

import retry.RetryPolicies;
import retry.RetryPolicy;

public final class ScanConfig {
    /**
     * Built during class initialization, so if the default field values failed build's checks,
     * loading ScanConfig would throw.
     */
    public static final ScanConfig DEFAULT_CONFIG = new Builder().build();

    public final String cacheFileName;
    public final int scanMode;
    public final ScanPeriod scanPeriod;
    public final ForceScanPeriod forceScanPeriod;
    public final InactivityPolicy inactivityCheck;
    public final long intervalMillis;
    public final RetryPolicy retryPolicy;
    public final Set<UUID> uuids;
    public final Set<String> deviceNames;
    public final List<KontaktScanFilter> filters;
    public final Set<BeaconType> scanTypes;
    public final Set<DetectionEventType> eventTypes;

    public final int resolveInterval;
    public final int monitoringSyncInterval;

    public final boolean trackingEnabled;

    public final List<ScanCallback> callbacks;
    public final Set<BeaconRegion> regions;
    public final Set<EddystoneNamespace> eddystoneNamespaces;
    public final List<Object> iBeaconFilters;
    public final List<Object> eddystoneFilters;

    /**
     * Copies references, not contents: later changes to the builder's sets and lists show in this
     * config.
     */
    public ScanConfig(Builder builder) {
        this.forceScanPeriod = builder.forceScanPeriod;
        this.scanPeriod = builder.scanPeriod;
        this.scanMode = builder.scanMode;
        this.inactivityCheck = builder.inactivityCheck;
        this.intervalMillis = builder.intervalMillis;
        this.retryPolicy = builder.retryPolicy;
        this.scanTypes = builder.scanTypes;
        this.eventTypes = builder.eventTypes;
        this.callbacks = builder.callbacks;
        this.regions = builder.regions;
        this.eddystoneNamespaces = builder.eddystoneNamespaces;
        this.iBeaconFilters = builder.iBeaconFilters;
        this.eddystoneFilters = builder.eddystoneFilters;
        this.cacheFileName = builder.cacheFileName;
        this.resolveInterval = builder.resolveInterval;
        this.monitoringSyncInterval = builder.monitoringSyncInterval;
        this.trackingEnabled = builder.trackingEnabled;
        this.filters = builder.filters;
        this.deviceNames = builder.deviceNames;
        this.uuids = builder.uuids;
    }

    /**
     * Returns an unmodifiable view: callers cannot change the set through it, but changes to the
     * underlying set still show; getRegions works the same way.
     */
    public Set<EddystoneNamespace> getEddystoneNamespaces() {
        return Collections.unmodifiableSet(this.eddystoneNamespaces);
    }

    public Set<BeaconRegion> getRegions() {
        return Collections.unmodifiableSet(regions);
    }

    public static final class Builder implements ScanConfigBuilder {
        public HashSet<UUID> uuids = new HashSet<UUID>();
        public HashSet<String> deviceNames = new HashSet<String>();
        public List<KontaktScanFilter> filters = new ArrayList<KontaktScanFilter>();

        public HashSet<BeaconRegion> regions = new HashSet<>();
        public HashSet<EddystoneNamespace> eddystoneNamespaces = new HashSet<>();
        public int scanMode = ScanSettings.SCAN_MODE_LOW_LATENCY;
        public ScanPeriod scanPeriod = ScanPeriod.DEFAULT;
        public ForceScanPeriod forceScanPeriod = ForceScanPeriod.ZERO;
        public InactivityPolicy inactivityCheck = InactivityPolicy.DEFAULT;
        public RetryPolicy retryPolicy = RetryPolicies.DEFAULT;
        /**
         * Holds every BeaconType unless narrowed with removeScanType.
         */
        public Set<BeaconType> scanTypes = EnumSet.allOf(BeaconType.class);
        public Set<DetectionEventType> eventTypes = EnumSet.noneOf(DetectionEventType.class);
        public ArrayList<Object> iBeaconFilters = new ArrayList<Object>();
        public ArrayList<Object> eddystoneFilters = new ArrayList<Object>();
        public ArrayList<ScanCallback> callbacks = new ArrayList<ScanCallback>();

        public int resolveInterval = 3;
        public int monitoringSyncInterval = 10;
        /**
         * 3000 ms, i.e. 3 seconds; build only requires it to be positive.
         */
        public long intervalMillis = 3000;
        public boolean trackingEnabled = true;
        /**
         * Must match CacheFileNames.FILE_NAME_PATTERN or build throws.
         */
        public String cacheFileName = "resolved.che";

        public Builder() {
        }

        public ScanConfig build() {
            ScanPeriod scanWindow = this.scanPeriod;

            // Each checkArgument throws IllegalArgumentException with its message when false, so
            // build stops at the first broken rule; the active period must be at least 3000 ms,
            // printed as 3 after dividing by 1000.
            checkArgument(scanWindow.activeMillis >= ScanPeriod.MIN_ACTIVE_MILLIS, String.format("Active scan period should last " +
                    "no shorter than %d seconds", ScanPeriod.MIN_ACTIVE_MILLIS / 1000));
            // The passive period is either 0 or at least 2000 ms; e.g. 1500 fails, while 0 and
            // 2000 pass.
            checkArgument(scanWindow.passiveMillis == 0 || scanWindow.passiveMillis >= ScanPeriod.MIN_PASSIVE_MILLIS,
                    "Unsupported ScanPeriod's passive period");

            checkArgument(monitoringSyncInterval > 0, "Monitoring sync interval must be greater than 0!");
            checkArgument(resolveInterval > 0, "Resolve interval must be greater than 0!");
            checkArgument(intervalMillis > 0, "Interval must be greater than 0");
            // matches tests the whole name, and the pattern's + needs at least one character.
            checkArgument(CacheFileNames.FILE_NAME_PATTERN.matcher(this.cacheFileName).matches(), "Incorrect cache file name");
            // checkNotNull throws NullPointerException; the size limits are inclusive, so 10
            // filters pass and 11 fail.
            checkNotNull(this.eddystoneFilters, "Eddystone filters are null");
            checkArgument(this.eddystoneFilters.size() <= 10, "Too many eddystone filters specified. The limit is 10");
            checkNotNull(this.iBeaconFilters, "IBeacon filters are null");
            checkArgument(this.iBeaconFilters.size() <= 10, "Too many iBeacon filters specified. The limit is 10");
            checkNotNull(this.regions, "Regions are null");
            // Checked before any default region or namespace is added, so 20 supplied entries
            // still pass.
            checkArgument(this.regions.size() <= 20, "You can range beacons within max 20 regions.");
            checkNotNull(this.eddystoneNamespaces, "Eddystone namespaces are null");
            checkArgument(this.eddystoneNamespaces.size() <= 20, "You can range eddystones within max 20 namespaces.");

            // Presets are compared by reference: MINIMUM and DISABLED skip the checks, so
            // DISABLED's -1 values pass, while a separate InactivityPolicy(-1, -1) fails the
            // 3-second timeout check.
            if (inactivityCheck != InactivityPolicy.MINIMUM && inactivityCheck != InactivityPolicy.DISABLED) {
                checkArgument(inactivityCheck.timeoutMillis >= InactivityPolicy.MINIMUM.timeoutMillis,
                        "The inactivity timeout must be no shorter than 3 seconds");
                checkArgument(inactivityCheck.checkPeriodMillis >= InactivityPolicy.MINIMUM.checkPeriodMillis,
                        "The check period must be no shorter than 1 second");
            }
            // Also compared by reference: only the ZERO instance skips, so a new
            // ForceScanPeriod(0, 0) fails the 1000 ms active minimum.
            if (forceScanPeriod != ForceScanPeriod.ZERO) {
                if (forceScanPeriod.activeMillis < 1000) {
                    throw new IllegalArgumentException(String.format(
                            "The Force Scan Active period must not be shorter than %d milliseconds", 1000L));
                }
                // e.g. (1000, 400) passes the active check above but fails here.
                if (forceScanPeriod.passiveMillis < 500) {
                    throw new IllegalArgumentException(String.format(
                            "The Force Scan Passive period must not be shorter than %d", 500L));
                }
            }

            final InactivityPolicy activityCheck = this.inactivityCheck;
            final ScanPeriod period = this.scanPeriod;

            // Skipped only for the DEFAULT instance; otherwise the check period must be strictly
            // shorter than the active period. For example, the DEFAULT policy's 5000 ms fails
            // against (5000, 0) and passes against (6000, 0), while DISABLED's -1 always passes.
            if (period != ScanPeriod.DEFAULT) {
                final boolean checkShorterThanActive = activityCheck.checkPeriodMillis < period.activeMillis;
                checkArgument(checkShorterThanActive, "Activity check period must be shorter than active scan period");
            }
            // Defaults go into the builder's own sets, so a second build sees them non-empty and
            // adds nothing more.
            if (this.regions.isEmpty()) {
                this.regions.add(ScanRegion.DEFAULT);
            }
            if (this.eddystoneNamespaces.isEmpty()) {
                this.eddystoneNamespaces.add(ScanNamespace.DEFAULT);
            }
            return new ScanConfig(this);
        }

        /**
         * scanPeriod, the policies and filters are shared with config, not copied. The other
         * collections, scanTypes included, are copied into this builder's own. eventTypes becomes
         * an unmodifiable view.
         */
        public Builder(ScanConfig config) {
            this.scanMode = config.scanMode;
            this.scanPeriod = config.scanPeriod;
            this.forceScanPeriod = config.forceScanPeriod;
            this.inactivityCheck = config.inactivityCheck;
            this.retryPolicy = config.retryPolicy;
            this.scanTypes = new HashSet<BeaconType>(config.scanTypes);
            // Any later add or remove on this builder's eventTypes throws
            // UnsupportedOperationException, and changes to the config's set show through.
            this.eventTypes = Collections.unmodifiableSet(config.eventTypes);
            // Field initializers have already created this builder's own empty collections, so
            // each clear and addAll pair fills a fresh object rather than sharing the config's.
            this.callbacks.clear();
            this.callbacks.addAll(Collections.unmodifiableList(config.callbacks));
            this.cacheFileName = config.cacheFileName;
            this.resolveInterval = config.resolveInterval;
            this.monitoringSyncInterval = config.monitoringSyncInterval;
            this.intervalMillis = config.intervalMillis;
            this.trackingEnabled = config.trackingEnabled;
            this.regions.clear();
            // Regions and namespaces come from the getters, so defaults that build added to the
            // source config are copied as well.
            this.regions.addAll(config.getRegions());
            this.iBeaconFilters.clear();
            this.iBeaconFilters.addAll(Collections.unmodifiableList(config.iBeaconFilters));
            this.eddystoneNamespaces.clear();
            this.eddystoneNamespaces.addAll(config.getEddystoneNamespaces());
            this.eddystoneFilters.clear();
            this.eddystoneFilters.addAll(Collections.unmodifiableList(config.eddystoneFilters));
            // Adding to this builder's filters therefore also changes the source config's list.
            this.filters = config.filters;
            this.uuids.clear();
            this.uuids.addAll(config.uuids);
            this.deviceNames.clear();
            this.deviceNames.addAll(config.deviceNames);
        }

        /**
         * scanTypes starts as all types, so this changes nothing unless the type was removed. If a
         * shared set was assigned to scanTypes directly, the change reaches its other holders too.
         */
        public Builder addIBeaconScanType() {
            scanTypes.add(BeaconType.IBEACON);
            return this;
        }

        /**
         * Removing every type is allowed; build has no check on scanTypes.
         */
        public Builder removeScanType(BeaconType type) {
            scanTypes.remove(type);
            return this;
        }
    }
}
