/*
 * Supplies the three repositories used to reach the cloud's namespace, device and proximity
 * services.
 */
package cloud;

import device.DeviceRepository;
import namespace.NamespaceRepository;
import proximity.ProximityRepository;

public interface ServiceProvider {
    NamespaceRepository getDeviceApi();
    DeviceRepository getActionApi();
    ProximityRepository getConfigApi();
}
