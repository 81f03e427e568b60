// Stand-in for the prisaza indoor map SDK's DeepMap (vendor SDK, not served by any registry): one
// version of a customer's map package, as listed by the map server and installed on the device.
// The native engine that reads a package is not present, so an installed package is only known
// by its directory, and the latest installed map is kept for the running process only.
package com.prisaza.dm.android.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class DeepMap {
    /** Numbers the directories that map versions are unpacked into. */
    public static final AtomicInteger uniqueDir = new AtomicInteger();

    private static DeepMap latestDeepMap;

    public String customerName;
    public String projectName;
    public boolean isLive;
    public String mapComment;
    public long size;
    public String file;
    public String updated;
    public long creationDate;
    public String targetSDKVersion;
    public String sourcePath;

    public DeepMap() {
    }

    public DeepMap(Context context) {
    }

    public void init(Context context, String customerName, String projectName, boolean isLive, String mapComment, long size) {
        this.customerName = customerName;
        this.projectName = projectName;
        this.isLive = isLive;
        this.mapComment = mapComment;
        this.size = size;
    }

    /** Path of the package on the map server, relative to its base url. */
    public String getRemotePath() {
        return customerName + File.separator + (isLive ? "live" : "testing") + File.separator + projectName
                + File.separator + file;
    }

    public boolean isValid(Context context) {
        return !TextUtils.isEmpty(customerName) && !TextUtils.isEmpty(projectName) && !TextUtils.isEmpty(file);
    }

    /** Takes the unpacked package in the directory as this map's source. */
    public void initWithPackageInfo(String directory) {
        sourcePath = directory;
    }

    /** Installs the unpacked package; it must be a directory. */
    public boolean installMap(Context context) {
        return sourcePath != null && new File(sourcePath).isDirectory();
    }

    public static String getMapCachePath(Context context) {
        return context.getCacheDir() + File.separator + "deepmap";
    }

    public static String getMapFilesPath(Context context) {
        File dir = new File(context.getFilesDir(), "deepmap");
        dir.mkdirs();
        return dir.getPath();
    }

    /** The map that comes with the app's assets: none here. */
    public static DeepMap getAssetsDeepMap(Context context) {
        return null;
    }

    public static synchronized void setLatestDeepMap(Context context, DeepMap map) {
        latestDeepMap = map;
    }

    public static synchronized void resetLatestDeepMap(Context context) {
        latestDeepMap = null;
    }

    /** The last installed map, or an empty one when none was installed. */
    public static synchronized DeepMap getLatestDeepMap(Context context) {
        return latestDeepMap != null ? latestDeepMap : new DeepMap(context);
    }

    /** A customer's map project as listed by the map server. */
    public static class DeepMapProject {
        public String projectName;
        public String customerName;
        public boolean isLive;
        public String last_update;
        public long lastUpdate;
    }
}
