// Stand-in for the Samsung Knox SDK, which no registry serves: only the members the project calls.
// No Knox device is present.
package com.samsung.android.knox.custom;

public final class CustomDeviceManager {
    private static final CustomDeviceManager instance = new CustomDeviceManager();
    private final SystemManager systemManager = new SystemManager();

    private CustomDeviceManager() {
    }

    public static CustomDeviceManager getInstance() {
        return instance;
    }

    public SystemManager getSystemManager() {
        return systemManager;
    }
}
