package com.prisaza.dm.android.mapsdk;

import android.content.Context;
import android.util.Log;

import com.prisaza.dm.android.mapsdk.jni.NativeAPIProvider;
import com.prisaza.dm.android.routing.MapRouteInfo;
import com.prisaza.dm.android.routing.Route;
import com.prisaza.dm.android.routing.Router;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Util class for loading GeoJSON files and creating map features. */
public class FeatureUtil {
  private static final String TAG = "sdk::FeatureUtil";
  private ProjectDisplayUtil projectDisplayUtil = new ProjectDisplayUtil();

  /**
   * Loads a GeoJSON file from the Android assets and adds it to the map. All files in the same
   * asset folder (the GeoJSON file and its meshes) are first copied to the cache dir.
   * @param jsonAssetPath Relative path from the assets folder to the GeoJSON file
   * @param context Context used to access the assets and the cache dir
   * @return ids of the added features, or an empty array on error
   */
  public long[] addFeaturesFrom(String jsonAssetPath, Context context) {
    if (jsonAssetPath == null) {
      Log.e(TAG, "addFeaturesFrom geojson file is null!");
      return new long[0];
    }

    // check assets folder for the meshes that are referenced in the JSON file:
    String path = "." + File.separator;
    // The asset directory is everything before the last separator, so "maps/level1/a.geojson"
    // gives "maps/level1". A bare file name keeps "./".
    if (jsonAssetPath.contains(File.separator)) {
      // get the directory that contains the geojson:
      path = jsonAssetPath.substring(0, jsonAssetPath.lastIndexOf(File.separator));
    }
    Log.i(TAG, "addFeaturesFrom: path is: " + path);

    // get all filenames in the same folder:
    String[] meshNames;
    try {
      meshNames = context.getAssets().list(path);
    } catch (IOException e) {
      e.printStackTrace();
      return new long[0];
    }

    // create dir if it does not exist
    File dir = new File(context.getCacheDir() + File.separator + path + File.separator);
    if (!dir.exists()) {
      boolean success = dir.mkdirs();
      // A failed mkdirs is only logged; the copy loop then fails to open the output file and
      // returns an empty array.
      if (!success) {
        Log.e(TAG, "Can not write to cache dir. No permissions given?");
      }
    }

    // copy all json and mesh files to cache dir
    for (String meshName : meshNames) {
      // files referenced by the geojson have to be on the file system,
      // so they get copied from the assets into a subdirectory of the cache dir
      // unless they are already there:

      File cacheFile = new File(context.getCacheDir() + File.separator + path + File.separator + meshName);
      // Files already in the cache are never copied again, so a cached file shadows a changed
      // asset of the same name.
      if (!cacheFile.exists()) {
        File meshFile; // <-- full path on device
        InputStream is;
        try {
          Log.i(TAG, "Copying json/mesh file: " + cacheFile.getPath());
          is = context.getAssets().open(path + File.separator + meshName);

          // get all bytes from the open stream
          ByteArrayOutputStream bos = new ByteArrayOutputStream();
          byte[] chunk = new byte[8192];
          int len;
          while ((len = is.read(chunk)) != -1) {
            bos.write(chunk, 0, len);
          }
          byte[] buffer = bos.toByteArray();
          is.close();

          // create a file and write the bytes to it
          meshFile = cacheFile;
          FileOutputStream fos = new FileOutputStream(meshFile);
          fos.write(buffer);
          fos.close();
        } catch (Exception e) {
          Log.e(TAG, "Error while copying json file(s) and meshes to cache dir. ");
          e.printStackTrace();
          // The first failing file aborts the whole load with an empty result. Files copied before
          // it stay in the cache and are skipped on the next call.
          return new long[0];
        }
      }
    }
    // A leading separator is needed so that appending to the cache path gives
    // "<cache>/maps/a.geojson" rather than "<cache>maps/a.geojson".
    if (!jsonAssetPath.startsWith(File.separator)) {
      jsonAssetPath = File.separator + jsonAssetPath;
    }
    File geoJsonFile = new File(context.getCacheDir().getPath() + jsonAssetPath);
    if (geoJsonFile.exists()) {
      return NativeAPIProvider.getInstance().addFeaturesFrom(geoJsonFile.getPath());
    } else {
      Log.e(TAG, "Error while loading json file. File was not found in cache dir: " + geoJsonFile.getPath());
    }
    return new long[0];
  }

  /**
   * This method draws a route on the map.
   * @param mapRouteInfo calculated route
   * @param route style name of the lines
   * @return ids of the created lines, or an empty list if there is no route
   */
  public List<Long> drawRoute(MapRouteInfo mapRouteInfo, String route) {
    if(mapRouteInfo != null && mapRouteInfo.getPathCount() >= 2) {
      Route fullRoute = mapRouteInfo.getRoute();
      for (Route.RoutePart routePart : fullRoute.getParts()) {
        Log.i(TAG, "Route part: " + routePart);
        List<Router.Point> partPoints = routePart.getRoutePoints();
        List<HDMVec3> myMapPoints = new ArrayList<>(partPoints.size());

        for (Router.Point p : partPoints) {
          // Points are lifted 2.5 above their floor height (floor * FLOOR_HEIGHT + 2.5). This
          // drawing gets one line per route part.
          HDMVec3 myMapPoint = new HDMVec3((float) p.getX(), (float) p.getY(), Router.FLOOR_HEIGHT * p.getFloor() +  2.5f);
          myMapPoints.add(myMapPoint);
          Log.i(TAG, "Route part point: " + p + " Map point: " + myMapPoint);
        }

        HDMVec3[] arr = new HDMVec3[myMapPoints.size()];
        routePart.getFloor();
        long lineId = createCustomLineFeature(myMapPoints.toArray(arr), route);
        Log.i(TAG, "Line id: " + lineId);

        // Ids accumulate on mapRouteInfo.lineIds, and that same list is returned, so drawing one
        // route twice leaves both sets of ids in it.
        mapRouteInfo.lineIds.add(lineId);
      }

      Log.i(TAG, "drawRoute: number of lines in route = " + mapRouteInfo.lineIds.size());
      return mapRouteInfo.lineIds;
    } else {
      return new ArrayList<>();
    }
  }

  private Router.Point toRouterPoint(HDMVec3 p) {
    // Like calculateRouteBetweenPoints, this uses Math.floor, so z / floor height = -0.4 gives
    // floor -1.
    return new Router.Point(p.getX(), p.getY(), (int)Math.floor(p.getZ() / NativeAPIProvider.getInstance().mapFloorHeight()));
  }

  public HDMRoutingPathFeature calculateRouteBetweenPoints(HDMVec3 source, HDMVec3 destination) {
    HDMVec3 beginConverted = projectDisplayUtil.projectApiToDisplayCoordinate(source);
    HDMVec3 destConverted = projectDisplayUtil.projectApiToDisplayCoordinate(destination);

    // Floor index = floor(z / map floor height). With a floor height of 3, z = 7.5 gives floor 2.
    Router.Point beginPoint = new Router.Point(beginConverted.getX(), beginConverted.getY(),
            (int)Math.floor(beginConverted.getZ() / NativeAPIProvider.getInstance().mapFloorHeight()));
    Router.Point destinationPoint = new Router.Point(destConverted.getX(), destConverted.getY(),
            (int)Math.floor(destConverted.getZ() / NativeAPIProvider.getInstance().mapFloorHeight()));
    MapRouteInfo routeInfo = Router.CalculateRouteBetweenPoints(beginPoint, destinationPoint);

    return new HDMRoutingPathFeature(routeInfo);
  }

  public List<Integer> calculateTourBetweenPoints(List<HDMVec3> source) {
      List<Router.Point> remainingPoints = new ArrayList<>();
      // source needs at least one point, because get(0) throws on an empty list.
      Router.Point firstPoint = toRouterPoint(projectDisplayUtil.projectApiToDisplayCoordinate(source.get(0)));
      for (int i = 1; i < source.size(); i++) {
          HDMVec3 point = source.get(i);
          remainingPoints.add(toRouterPoint(projectDisplayUtil.projectApiToDisplayCoordinate(point)));
      }
      List<Router.Point> pathPoints = new ArrayList<>();
      List<Integer> ordering = new ArrayList<>();
      // The router's ordering indexes remainingPoints, which is source without its first entry.
      // Prepending 0 and adding 1 to the rest turns it into indexes into source. For example,
      // router [1, 0] over three sources becomes [0, 2, 1].
      Router.FindGreedyTSPPath(firstPoint, remainingPoints, ordering, pathPoints);
      ordering.add(0, 0);
      for(int i = 1; i < ordering.size(); i++) {
          int val = ordering.get(i);
          ordering.set(i, val+1);
      }
      return ordering;
  }

  /**
   * This method creates a line feature.
   * @param vertices vertices in display coordinates
   * @param color style name of the line
   * @return id of the created line
   */
  public long createCustomLineFeature(HDMVec3[] vertices, String color) {
      int n = vertices.length;
      // Vertices are flattened to x,y,z triples, with vertex i at 3i..3i+2; n is the vertex count,
      // not the array length. Two vertices give 6 doubles.
      double[] vec = new double[n * 3];
      for (int i = 0; i < vertices.length; i++) {
          HDMVec3 vertex = vertices[i];
          vec[i * 3] = vertex._x;
          vec[i * 3 + 1] = vertex._y;
          vec[i * 3 + 2] = vertex._z;
      }

      return NativeAPIProvider.getInstance().addCustomLine(vec, n, color);
  }

    //we assume vertices are in API coordinates
    public long createLine(HDMVec3[] vertices, String color) {
        // This overwrites the caller's array entries with display coordinates, so the array no
        // longer holds API coordinates afterwards.
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] = projectDisplayUtil.projectApiToDisplayCoordinate(vertices[i]);
        }
        return createCustomLineFeature(vertices, color);
    }

  public long createLocationPoint(HDMVec3 apiPosition, String color) {
    Log.i(TAG, "createLocationPoint: " + color + " at:" + apiPosition);
    // The position is passed on unprojected, unlike createLine.
    return NativeAPIProvider.getInstance().createLocationPoint(apiPosition._x, apiPosition._y, apiPosition._z, color);
  }

  /**
   * This method add a polygon feature to the map.
   * @param polygon polygon given by its linear rings
   * @return returns feature id
   */
  public long createPolygonFeature(HDMPolygonFeature polygon) {
    int linearRingsCount = polygon.linearRings.size();
    int[] linearRingsSize = new int[linearRingsCount];
    int i = 0;
    int k = 0;
    for (ArrayList<HDMVec2> ring : polygon.linearRings) {
      // The per-ring point counts let the flat coords array be split back into rings. Rings of 4
      // and 3 points give sizes [4, 3] and 14 doubles of x,y pairs.
      linearRingsSize[i++] = ring.size();
      k += ring.size();
    }

    double[] coords = new double[k * 2];
    int j = 0;
    for (ArrayList<HDMVec2> ring : polygon.linearRings) {
      for (HDMVec2 point : ring) {
        coords[j++] = point.getX();
        coords[j++] = point.getY();
      }
    }

    return  NativeAPIProvider.getInstance().createPolygonFeature(linearRingsCount, linearRingsSize, coords, polygon.getFeatureType(), polygon.zmin, polygon.zmax);
  }

  public long createRoutingLineFeature(HDMVec3 source, HDMVec3 destination, String color) {
    HDMVec3 beginConverted = projectDisplayUtil.projectApiToDisplayCoordinate(source);
    HDMVec3 destConverted = projectDisplayUtil.projectApiToDisplayCoordinate(destination);

    Router.Point beginPoint = new Router.Point(beginConverted.getX(), beginConverted.getY(), (int)Math.floor(beginConverted.getZ() / NativeAPIProvider.getInstance().mapFloorHeight()));
    Router.Point destinationPoint = new Router.Point(destConverted.getX(), destConverted.getY(), (int)Math.floor(destConverted.getZ() / NativeAPIProvider.getInstance().mapFloorHeight()));
    MapRouteInfo routeInfo = Router.CalculateRouteBetweenPoints(beginPoint, destinationPoint);

    // 0 is returned when the route has fewer than two path points or no route was found.
    if (routeInfo == null || routeInfo.getPathCount() < 2) {
      return 0L;
    } else {
      List<HDMVec3> vertexList = new ArrayList<>();
      Route fullRoute = routeInfo.getRoute();
      for (Route.RoutePart routePart : fullRoute.getParts()) {
        List<Router.Point> partPoints = routePart.getRoutePoints();
        for (Router.Point p : partPoints) {
          // All parts are joined into one line at floor height + 2.5. No display projection is
          // applied before addRoutingLine.
          HDMVec3 point = new HDMVec3((float) p.getX(), (float) p.getY(), 2.5f + Router.FLOOR_HEIGHT * p.getFloor());
          vertexList.add(point);
        }
      }

      HDMVec3[] vertices = new HDMVec3[vertexList.size()];
      for (int i = 0; i < vertexList.size(); i++) {
        vertices[i] = vertexList.get(i);
      }
      return createRoutingLineFeature(vertices, color);
    }
  }

  public long createRoutingLineFeature(MapRouteInfo routeInfo, String color) {

    List<HDMVec3> vertexList = new ArrayList<>();
    float floorOffset = 1.0f;
    // routeInfo must be non-null; there is no path-count check here, and the height offset is 1.0
    // rather than 2.5.
    Route fullRoute = routeInfo.getRoute();
    for (Route.RoutePart routePart : fullRoute.getParts()) {
      List<Router.Point> partPoints = routePart.getRoutePoints();
      for (Router.Point p : partPoints) {
        HDMVec3 point = new HDMVec3((float) p.getX(), (float) p.getY(), floorOffset + Router.FLOOR_HEIGHT * p.getFloor());
        vertexList.add(point);
      }
    }

    HDMVec3[] vertices = new HDMVec3[vertexList.size()];
    for (int i = 0; i < vertexList.size(); i++) {
      vertices[i] = vertexList.get(i);
    }
    return createRoutingLineFeature(vertices, color);
  }

  /**
   * This method creates a routing line feature.
   * @param apiPosition vertices of the line
   * @param color style name of the line
   * @return id of the created line
   */
  public long createRoutingLineFeature(HDMVec3[] apiPosition, String color) {

    int n = apiPosition.length;
    double[] vec = new double[n * 3];
    for(int i = 0; i < apiPosition.length; i++) {
      HDMVec3 vertex = apiPosition[i];
      vec[i*3] = vertex._x;
      vec[i*3+1] = vertex._y;
      vec[i*3+2] = vertex._z;
    }

    return NativeAPIProvider.getInstance().addRoutingLine(vec, n, color);
  }

  public List<Long> drawWholeGraph() {
    List<Long> lineIds = new ArrayList<>();
    Route route = Router.GetWholeGraph();

    for (Route.RoutePart part : route.getParts()) {
      List<Router.Point> points = part.getRoutePoints();
      // Parts without points are skipped and add no id, so lineIds can be shorter than the part
      // list.
      if (points != null) {
        int n = points.size();

        HDMVec3[] routePoints = new HDMVec3[n];
        for(int i = 0; i < n; i++) {
          Router.Point point = points.get(i);
          // Height is floor * FLOOR_HEIGHT + 1.
          float x = (float) point.getFloor() * Router.FLOOR_HEIGHT + 1.0f;
          routePoints[i] = new HDMVec3((float)point.getX(), (float) point.getY(), x);
        }

        long featureID = createRoutingLineFeature(routePoints, "routing.line");
        lineIds.add(featureID);
      }
    }
    return lineIds;
  }

  public List<HDMFeature> getFeaturesFromIds(long[] featureIds) {
    List<HDMFeature> features = new ArrayList<>();
    HDMLocator locator = new HDMLocator();
    for (long featureId : featureIds) {
      // The result keeps the order and length of featureIds.
      features.add(locator.getFeatureById(featureId));
    }
    return features;
  }

  public Route getWholeGraph() {
    return Router.GetWholeGraph();
  }

  public void removeFeature(long id) {
      NativeAPIProvider.getInstance().removeCustomObject(id);
  }
}
