/*
 * Runs one of two actions when a map style finishes loading, chosen by kind. Kind 0 builds popup
 * images for the point features of a WelsaFenLayer and adds them to the style. Any other kind
 * handles an image map for a UserLayerController through an Observable pipeline that it registers
 * in the controller's disposables. The meaning of first and second depends on kind, as the class
 * comment states.
 */
package app.zenvenix;

import android.content.Context;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.maps.Style;

import app.functions.ErrorFunction;

import app.dispatch.TaskDispatcher;

import app.filecache.MapFeatureBuilder;

import app.map.style.UserLayerController;

import app.map6.MapFeatureController;

import app.errors.DispatchingCallback;

import util.Disposables;

import io.reactivex.Observable;

import uu.k_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * For kind 0, first is the feature list and second is the WelsaFenLayer. For any other value,
 * first is the UserLayerController and second is the image map.
 */
public final class MapStyleCallback implements Style.OnStyleLoaded {
    // Selects which style action this instance performs.
    public final int kind;
    public final Object first;
    public final Object second;

    public MapStyleCallback(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // com.mapbox.mapboxsdk.maps.Style.OnStyleLoaded
    public final void onStyleLoaded(Style style) {
        switch (this.kind) {
            case 0:
                Iterable iterable = (List) this.first;
                MapFeatureController mapFeatureController = (WelsaFenLayer) this.second;
                k_2.f(iterable, "$features");
                k_2.f(mapFeatureController, "this$0");
                k_2.f(style, "style");
                // Only features with Point geometry are kept, so lines and polygons produce no
                // popup image. An empty list passes an empty collection to createPopups.
                ArrayList arrayList = new ArrayList();
                Iterator iterator = iterable.iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    if (((Feature) next).geometry() instanceof Point) {
                        arrayList.add(next);
                    }
                }
                MapFeatureBuilder mapFeatureBuilder = MapFeatureBuilder.INSTANCE;
                Context context = mapFeatureController.mapView.getContext();
                k_2.e(context, "mapView.context");
                // The popups are created with the map view's context.
                style.addImages(mapFeatureBuilder.createPopups(arrayList, context));
                return;
            default:
                MapFeatureController mapFeatureController2 = (UserLayerController) this.first;
                HashMap hashMap = (HashMap) this.second;
                Float[] fArr = UserLayerController.pinOffsetLarge;
                k_2.f(mapFeatureController2, "this$0");
                k_2.f(hashMap, "$imageMap");
                k_2.f(style, "style");
                // The image map is emitted once through Observable.just. The stream is cut short
                // by takeUntil with a TaskDispatcher built from the controller and code 9.
                // Delivery is moved to the popup provider's main scheduler, and the value goes to
                // a DispatchingCallback with this style and code 8. Errors go to
                // reportUserLayerError, and the subscription is added to the controller's
                // disposables.
                Disposables.add(mapFeatureController2.disposables, Observable.just(hashMap).takeUntil(new TaskDispatcher(mapFeatureController2, 9)).observeOn(mapFeatureController2.popupProvider.mainScheduler()).subscribe(new DispatchingCallback(style, 8), ErrorFunction.reportUserLayerError));
                return;
        }
    }
}
