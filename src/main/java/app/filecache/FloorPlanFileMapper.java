/*
 * Gathers the files needed to show floor plans, as an RxJava Function chosen by selector. Selector
 * 0 collects the file id of every floor plan in every building of a FloorPlansDto. It turns each
 * id into an (id, Uri) pair through FileDownloadMapper selector 1, collects the pairs into a map
 * and zips that map with the DTO through CallbackDispatcher. Any other selector returns the local
 * path for a file name, downloading the file first when the store lacks it.
 */
package app.filecache;

import com.norvivex.flex.features.map.common.model.mapbox.dto.FloorPlanBuildingDto;
import com.norvivex.flex.features.map.common.model.mapbox.dto.FloorPlanDto;
import com.norvivex.flex.features.map.common.model.mapbox.dto.FloorPlansDto;

import app.callbacks7.CallbackDispatcher;

import app.gateway.mapping.LambdaFunction;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.HashSet;
import java.util.Iterator;

import io.reactivex.functions.Function;

import io.reactivex.internal.operators.single.SingleMap;

import java.util.List;

public final class FloorPlanFileMapper implements Function {
    public final int selector;
    public final FloorPlanLoader owner;

    @Override
    public final Object apply(Object p0) {
        switch (selector) {
            case 0:
                final FloorPlansDto dto = (FloorPlansDto) p0;
                // A HashSet drops duplicates, so a file shared by two floor plans is resolved
                // once; its iteration order is unspecified.
                final HashSet fileIds = new HashSet<>();

                Iterator<FloorPlanBuildingDto> buildings = dto.getBuildings().iterator();
                while (buildings.hasNext()) {
                    Iterator<FloorPlanDto> floorPlans = buildings.next().getFloorPlans().iterator();

                    while (floorPlans.hasNext()) {
                        fileIds.add(floorPlans.next().getFileId());
                    }
                }

                Single fileList = Observable.fromIterable(fileIds)
                        .concatMap(new FileDownloadMapper(owner, 1))
                        .toList();
                Observable buildingFiles = new SingleMap<>(fileList, pairs -> kotlin.collections.MapsKt.toMap((List<kotlin.Pair<Object, Object>>) pairs)).toObservable();
                Observable zipped = Observable.zip(buildingFiles, Observable.just(dto), new CallbackDispatcher(owner, 6));
                return zipped;
            default:
                final String fileName = (String) p0;
                return owner.store.hasFile(fileName)
                        ? Observable.just(owner.store.resolvePath(fileName))
                        : owner.transferManager.downloadFileSilent(fileName)
                                .map(new LambdaFunction(owner, fileName, 6))
                                .map(new CachedFileMapper(owner, fileName, 1));
        }
    }

    public FloorPlanFileMapper(FloorPlanLoader owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }
}
