/*
 * Fetches map and project catalogues as JSON over HTTP, turns them into DeepMap objects, and
 * downloads, unzips and installs a chosen map package. Instance methods work against the one base
 * URL, customer and live-or-testing instance given at construction, and fetchAvailableMaps fills
 * the _availableMaps cache that getAvailableMaps then filters. The static side builds URLs, opens
 * gzip-aware JSON readers through getJsonReaderResponse, and for an install runs download,
 * Decompress, initWithPackageInfo and installMap in that order before recording the new latest
 * map. Every network call blocks the calling thread.
 */
package com.prisaza.dm.android.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;


/**
 * Utility class for downloads
 */
public class MapDownloader {
    private static final String TAG = "sdk::MapDownloader";
    private static final String MAPS_PROJECT_LIST_FILENAME = "customer_projects.json";
    private static final String MAPS_CONFIG_FILENAME = "maps.json";

    private String _baseUrl;
    private String _customerName;
    private boolean _isLive;
    /**
     * Holds the last successful result of fetchAvailableMaps; it is replaced as a whole on success
     * and left untouched when a fetch fails.
     */
    private List<DeepMap> _availableMaps = new ArrayList<>();
    private Map<String, DeepMap> _downloadingMaps = new HashMap<>();

    /**
     * Used by the instance methods to resolve cache paths and validate maps; the static methods
     * take their own Context instead.
     */
    private Context context;

    public MapDownloader(Context context, String customerName, boolean isLive) {
        this(context, "http://updates.vendor.example/map/v2/", customerName, isLive);
    }

    public MapDownloader(Context context, String baseUrl, String customerName, boolean isLive) {
        _baseUrl = baseUrl;
        _customerName = customerName;
        _isLive = isLive;
        this.context = context;
    }

    /**
     * Gson target for the customer project list, filled only in getProjectsForCustomer.
     */
    public class ProjectList {
        @SerializedName("customer_name")
        public String remoteCustomerName;

        @SerializedName("projects_testing")
        public ArrayList<DeepMap.DeepMapProject> projects_testing;

        @SerializedName("projects_live")
        public ArrayList<DeepMap.DeepMapProject> projects_live;

        private ProjectList() {}

        /**
         * Merges live projects first and testing projects second, mutating each parsed project in
         * place: it sets isLive, takes customerName from the document or, when that is empty, from
         * customerNameParam, and turns last_update into epoch milliseconds in the device's default
         * time zone. A project is kept only with a project name, a customer name and a positive
         * timestamp, so a missing or unparseable last_update drops it. Null lists count as empty.
         */
        public List<DeepMap.DeepMapProject> getProjects(String customerNameParam) {
            ArrayList<DeepMap.DeepMapProject> res = new ArrayList<>();

            // SimpleDateFormat.parse reads a leading match and ignores trailing text, so a value
            // with an extra zone suffix still parses rather than failing.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

            for (DeepMap.DeepMapProject p : (projects_live != null ? projects_live : new ArrayList<DeepMap.DeepMapProject>())) {
                p.isLive = true;
                p.customerName = (TextUtils.isEmpty(remoteCustomerName) ? customerNameParam : remoteCustomerName);

                try {
                    p.lastUpdate = (p.last_update != null) ? sdf.parse(p.last_update).getTime() : 0;
                } catch (ParseException ex) {
                    p.lastUpdate = 0;
                }

                if (!TextUtils.isEmpty(p.projectName) && !TextUtils.isEmpty(p.customerName) && p.lastUpdate > 0) {
                    res.add(p);
                }
            }

            for (DeepMap.DeepMapProject p : (projects_testing != null ? projects_testing : new ArrayList<DeepMap.DeepMapProject>())) {
                p.isLive = false;
                p.customerName = (TextUtils.isEmpty(remoteCustomerName) ? customerNameParam : remoteCustomerName);

                try {
                    p.lastUpdate = (p.last_update != null) ? sdf.parse(p.last_update).getTime() : 0;
                } catch (ParseException ex) {
                    p.lastUpdate = 0;
                }

                if (!TextUtils.isEmpty(p.projectName) && !TextUtils.isEmpty(p.customerName) && p.lastUpdate > 0) {
                    res.add(p);
                }
            }

            return res;
        }
    }

    public class MapList {
        @SerializedName("instance")
        public String instance;

        @SerializedName("customer_name")
        public String customer_name;

        @SerializedName("maps")
        public ArrayList<RemoteMap> maps;

        private MapList() {}

        public class RemoteMap {
            @SerializedName("project_name")
            public String project_name;

            @SerializedName("current_map_file")
            public String current_map;

            @SerializedName("current_map_updated")
            public String current_map_updated;

            @SerializedName("current_map_comment")
            public String current_map_comment;

            @SerializedName("versions")
            public ArrayList<DeepMap> versions;
        }

        /**
         * Flattens every version of every remote map into one list, initialising each with the
         * document's customer name, its project's name and a live flag that is true only when
         * instance equals "live". Each version gets its own sourcePath, the cache folder plus the
         * next DeepMap.uniqueDir value, for example <cache>/12, which downloadAndInstallMap later
         * uses as the unzip target. A null maps or versions list throws NullPointerException,
         * which fetchAvailableMaps catches.
         */
        public List<DeepMap> getDeepMaps(Context context) {
            String folder = DeepMap.getMapCachePath(context) + File.separator;

            ArrayList<DeepMap> res = new ArrayList<>();
            for (RemoteMap rm : maps) {
                for (DeepMap mp : rm.versions) {
                    mp.init(context, customer_name, rm.project_name, "live".equals(instance), mp.mapComment, mp.size);
                    mp.sourcePath = folder + DeepMap.uniqueDir.incrementAndGet();

                    res.add(mp);
                }
            }
            return(res);
        }
    }

    private List<DeepMap> checkForUpdates() {
        ArrayList<DeepMap> list = new ArrayList<DeepMap>();

        List<DeepMap> oldMaps = fetchAvailableMaps();
        List<DeepMap> updatedMaps = fetchAvailableMaps();

        for (DeepMap old : oldMaps) {
            for (DeepMap updated : updatedMaps) {
                if (old.creationDate > updated.creationDate) {
                    list.add(old);
                }
            }
        }
        return list;
    }

    /**
     * Falls back to the bundled assets map when the requested one fails isValid, clearing the
     * stored latest map first; returns false only when no map is left. Unzip or install failure
     * throws IOException, and the latest map is set only after a successful install.
     */
    public static boolean downloadAndInstallMap(final Context context, final String serverHOSTUrl, DeepMap mapToInstall) throws IOException {
        if (!mapToInstall.isValid(context)) {
            DeepMap.resetLatestDeepMap(context);
            mapToInstall = DeepMap.getAssetsDeepMap(context);
        }

        if (mapToInstall == null) {
            return(false);
        }

        // File.separator is "/" on Android, so this joins host and remote path as a URL.
        final String mapURL = serverHOSTUrl + File.separator + mapToInstall.getRemotePath();

        // Throws on a non-2xx response or a file name outside the map files folder, before
        // anything is unzipped.
        final String localZipFile = download(context, mapURL);
        String unzipDirectory = mapToInstall.sourcePath;
        boolean unzipSuccess = new Decompress(context, localZipFile, unzipDirectory).unzip();
        if (!unzipSuccess) {
            final String alert = "Error loading map: Can't unzip mapPackage " + localZipFile + " into" + unzipDirectory;
            logError(alert);

            throw new IOException(alert);
        }

        logDebug("Unzipped file " + localZipFile);

        // The installed map is rebuilt from the unpacked package folder instead of reusing
        // mapToInstall.
        DeepMap instantiatedMap = new DeepMap(context);
        instantiatedMap.initWithPackageInfo(unzipDirectory);

        boolean installSuccess = instantiatedMap.installMap(context);
        if (!installSuccess) {
            final String alert = "Installation failed for map " + mapURL;
            logError(alert);
            throw new IOException(alert);
        }
        DeepMap.setLatestDeepMap(context, instantiatedMap);

        logDebug("Downloaded and installed map " + mapURL);
        return true;
    }

    public static boolean downloadAndInstallMap(Context context, DeepMap mapToInstall) throws IOException {
        return downloadAndInstallMap(context, "http://updates.vendor.example/map/v2/", mapToInstall);
    }     
    
    private boolean isMapDownloading(DeepMap deepMap) {

        if (!deepMap.isValid(context)) {
            return false;
        }

        final String folderName = deepMap.getRemotePath();
        final String mapURL = _baseUrl + File.separator + folderName;

        return deepMap.equals(_downloadingMaps.get(mapURL));
    }

    private static void logDebug(String log) {
        Log.d(TAG, log);
    }

    private static void logError(String log) {
        Log.e(TAG, log);
    }

    /**
     * Refetches the catalogue and returns the first map with the same customer and project and a
     * later creationDate, or the given map when none qualifies or the fetch returns null. Because
     * && binds tighter than ||, a given map with an empty projectName matches the first fetched
     * entry whatever its customer or date.
     */
    public DeepMap checkForUpdate(final DeepMap map) {
        final List<DeepMap> maps = fetchAvailableMaps();
        if( maps != null ){
            for(final DeepMap m : maps){
                if(m.customerName.equals(map.customerName) && m.projectName.equals(map.projectName) && m.creationDate > map.creationDate || TextUtils.isEmpty(map.projectName)){
                    return m;
                }
            }
        }
        return map;
    }
    
    // Downloads the file at the given url into the map files folder and returns its local path
    private static String download(Context context, String url) throws IOException {
        String mapFilesPath = DeepMap.getMapFilesPath(context);
        // The local name is the URL's last path segment, which Uri returns decoded.
        File file = new File(mapFilesPath + File.separator + Uri.parse(url).getLastPathSegment());
        String baseDir = new File(mapFilesPath).getCanonicalPath();
        // Comparing canonical paths rejects any name that resolves outside the map files folder,
        // for instance ../x.zip.
        if (!file.getCanonicalPath().startsWith(baseDir + File.separator)) {
            throw new IOException("Invalid map file name in " + url);
        }
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        Response response = client.newCall(request).execute();
        try {
            if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
            BufferedSink sink = Okio.buffer(Okio.sink(file));
            try {
                BufferedSource source = response.body().source();
                sink.writeAll(source);
            } finally {
                sink.close();
            }
        } finally {
            response.body().close();
        }
        return file.getAbsolutePath();
    }

      /**
       * Returns null on a network, gzip, JSON or null-field failure instead of throwing, so
       * callers must check for null.
       */
      public List<DeepMap> fetchAvailableMaps() {
        // With customer acme and _isLive true, the path ends in /acme/live/maps.json.
        String url = _baseUrl + "/" + _customerName + "/" + (_isLive?"live":"testing") + "/" + MAPS_CONFIG_FILENAME;

        List<DeepMap> availableMaps = null;
        Gson gson = new Gson();
        MapList maps = null;

        try {
            JsonReader jsonReaderResponse = getJsonReaderResponse(context, url);
            try {
                maps = gson.fromJson(jsonReaderResponse, MapList.class);
            } finally {
                jsonReaderResponse.close();
            }
            // A null MapList, which Gson returns for an empty body, or a null maps field raises
            // NullPointerException here and lands in the catch below.
            availableMaps = new ArrayList<>(maps.getDeepMaps(context));
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
            return null;
        }
        catch (NullPointerException ex) {
            ex.printStackTrace();
            return null;
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        _availableMaps.clear();
        _availableMaps.addAll(availableMaps);
        return availableMaps;
    }

    /**
     * For a null or empty name this returns the cache list itself, so caller changes alter the
     * cache and a later fetch changes what the caller holds.
     */
    public List<DeepMap> getAvailableMaps(String projectName) {
        if (!TextUtils.isEmpty(projectName)) {
            List<DeepMap> res = new ArrayList<>();
            for (DeepMap m : _availableMaps) {
                if (projectName.equals(m.projectName)) {
                    res.add(m);
                }
            }
            return res;
        }
        else {
            return _availableMaps;
        }
    }

    /**
     * Queries the hard-coded host rather than any base URL given to a MapDownloader, and returns
     * an empty list when the request throws IOException.
     */
    public static List<DeepMap.DeepMapProject> getProjectsForCustomer(Context context, String customer) {
        List<DeepMap.DeepMapProject> availableProjects = new ArrayList<>();

        String baseUrl = "http://updates.vendor.example/map/v2/";
        String url = baseUrl + File.separator + customer + File.separator + MAPS_PROJECT_LIST_FILENAME;

        Gson gson = new Gson();
        ProjectList projects = null;

        try {
            JsonReader jsonReaderResponse = getJsonReaderResponse(context, url);
            try {
                projects = gson.fromJson(jsonReaderResponse, ProjectList.class);
            } finally {
                jsonReaderResponse.close();
            }

            List<DeepMap.DeepMapProject> projectsForCustomer = projects.getProjects(customer);
            for(int i=0; i<projectsForCustomer.size(); ++i) {
                availableProjects.add(projectsForCustomer.get(i));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return availableProjects;
    }

    /**
     * Returns a reader over the open response body; closing it closes the wrapped stream and the
     * body. Non-2xx responses close the body and throw.
     */
    private static JsonReader getJsonReaderResponse(final Context context, String url) throws UnsupportedEncodingException, IOException{
        OkHttpClient client = new OkHttpClient();
        // Setting Accept-Encoding by hand turns off OkHttp's transparent decompression, which is
        // why gzip is unwrapped below.
        Request request = new Request.Builder().url(url).addHeader("Accept-Encoding", "gzip").build();
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException("Unexpected code " + response);
        }

        String contentType = response.headers().get("Content-Encoding");
        // Logs every response header under the fetchAvailableMaps label, for project list requests
        // too.
        for (String name : response.headers().names()) {
            Log.d(TAG, "fetchAvailableMaps: " + name + " : " + response.headers().get(name));
        }

        InputStream contentStream = response.body().byteStream();

        if (contentType != null && contentType.equals("gzip")) {
            contentStream = new GZIPInputStream(contentStream);
        }

        Reader reader = new InputStreamReader(contentStream, "UTF-8");
        return new JsonReader(reader);
    }
    
    
}
