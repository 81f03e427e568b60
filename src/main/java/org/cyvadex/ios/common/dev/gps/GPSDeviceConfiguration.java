/*
 * Configuration subclass whose constructor runs the parent constructor, then reads
 * DeviceType.DEVICE_TYPE_C, which loads DeviceType's constants if they are not yet initialized.
 */
package org.cyvadex.ios.common.dev.gps;

import org.cyvadex.ios.common.dev.DeviceConfiguration;
import org.cyvadex.ios.common.dev.DeviceType;

public class GPSDeviceConfiguration extends DeviceConfiguration {

    public GPSDeviceConfiguration() {
        super();
        DeviceType deviceType = DeviceType.DEVICE_TYPE_C;
    }
}
