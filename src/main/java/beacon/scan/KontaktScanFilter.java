/*
 * Describes a BLE scan filter as final fields plus an EnumSet naming which of them apply, and
 * builds three presets at class load. The constructor sets only the device name, the service-data
 * UUID and data, the manufacturer id and data, and that set; the address, the UUID and all three
 * masks stay null. toString prints the fields, with byte arrays shown element by element.
 */
package beacon.scan;

import android.os.ParcelUuid;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

/**
 * Filter for beacons discovered during scan.
 * <p><br/>
 * There are several predefined {@link KontaktScanFilter}s.
 */
public final class KontaktScanFilter {
    /**
     * Preset filters: by device name, by service data and by manufacturer data.
     */
    public static final List<KontaktScanFilter> PRESETS;

    static {
        // Each preset gets a fresh EnumSet because the constructor keeps the set it is given;
        // reusing one set would merge the presets' flags.
        EnumSet<FilterField> flags = EnumSet.noneOf(FilterField.class);
        final ParcelUuid urlServiceUuid = ParcelUuid.fromString("0000fe6a-0000-1000-8000-00805f9b34fb");
        final byte[] urlServiceData = new byte[0];
        if (urlServiceUuid == null) {
            throw new IllegalArgumentException("serviceDataUuid is null");
        }
        flags.add(FilterField.SERVICE_DATA);
        // This preset is flagged for service data only; -1 and null fill the unused manufacturer
        // fields.
        final KontaktScanFilter kontaktUrl = new KontaktScanFilter(
                null,
                urlServiceUuid,
                urlServiceData,
                -1,
                null,
                flags);

        flags = EnumSet.noneOf(FilterField.class);
        final byte[] manData = new byte[0];
        flags.add(FilterField.MANUFACTURER_DATA);
        final KontaktScanFilter kontaktMan = new KontaktScanFilter(
                null,
                null,
                null,
                76,
                manData,
                flags);

        flags = EnumSet.noneOf(FilterField.class);
        flags.add(FilterField.DEVICE_NAME);
        // Arrays.asList gives a fixed-size list in the order name, service data, manufacturer: set
        // works, but add and remove throw UnsupportedOperationException.
        PRESETS = Arrays.asList(
                new KontaktScanFilter("Kontakt", null, null, -1, null, flags),
                kontaktUrl,
                kontaktMan);
    }

    public final String deviceName;
    public final String deviceAddress;
    public final ParcelUuid uuid;
    public final ParcelUuid uuidMask;
    public final ParcelUuid serviceDataUuid;
    public final byte[] serviceData;
    public final byte[] serviceDataMask;
    public final int manufacturerId;
    public final byte[] manufacturerData;
    public final byte[] manufacturerDataMask;
    /**
     * Held by reference, not copied, so later changes to the caller's set show here.
     */
    public final EnumSet<FilterField> filterFields;

    public KontaktScanFilter(
            String deviceName,
            ParcelUuid serviceDataUUID,
            byte[] serviceData,
            int manufacturerId,
            byte[] manufacturerData,
            EnumSet<FilterField> filterFields) {

        this.deviceName = deviceName;
        deviceAddress = null;
        uuid = null;
        uuidMask = null;
        serviceDataUuid = serviceDataUUID;
        this.serviceData = serviceData;
        serviceDataMask = null;
        this.manufacturerId = manufacturerId;
        this.manufacturerData = manufacturerData;
        manufacturerDataMask = null;
        this.filterFields = filterFields;
    }

    @Override
    public String toString() {
        // filterFields is not printed, and the labels carry an m prefix that the fields lack.
        return "KontaktScanFilter [mDeviceName=" + deviceName
                + ", mDeviceAddress=" + deviceAddress
                + ", mUuid=" + uuid
                + ", mUuidMask=" + uuidMask
                + ", mServiceDataUuid=" + serviceDataUuid
                + ", mServiceData=" + Arrays.toString(serviceData)
                + ", mServiceDataMask=" + Arrays.toString(serviceDataMask)
                + ", mManufacturerId=" + manufacturerId
                + ", mManufacturerData=" + Arrays.toString(manufacturerData)
                + ", mManufacturerDataMask=" + Arrays.toString(manufacturerDataMask)
                + "]";
    }

    /**
     * The presets use only SERVICE_DATA, MANUFACTURER_DATA and DEVICE_NAME.
     */
    public enum FilterField {
        DEVICE_ADDRESS,
        SERVICE_DATA,
        MANUFACTURER_DATA,
        DEVICE_NAME,
        SERVICE_UUID
    }
}
