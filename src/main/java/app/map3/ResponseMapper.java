/*
 * Gathers many one-step RxJava mappers into one class. The int kind chosen at construction picks a
 * branch of apply. Each shared static instance fixes one kind, and callers pass that instance into
 * map, flatMap or retryWhen chains. Branches convert network DTOs into models, extract or filter
 * values, build download and auth data, and turn errors into retry timers. Each branch casts its
 * input to the type it expects, so passing an instance the wrong input fails with a
 * ClassCastException.
 */
package app.map3;

import app.mapping.ZoneMapper;

import app.config.Message2;
import app.config.UserProfile2;
import app.gateway2.AppComponent;
import app.gateway2.ResultMapper;
import app.sse.EventStreams;
import app.sse.RxMappers;


import download.EventBus;

import app.indoor2.DeepMapPresenter;

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData;
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaEventsResponseDto;
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaResponseDto;
import com.norvivex.connectiongateway.retrofit.indoor.dto.BeaconMeasureValue;
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevels;
import com.norvivex.connectiongateway.retrofit.map.dto.ZoneDto;
import com.norvivex.connectiongateway.retrofit.map.dto.ZonesResponseDto;
import com.norvivex.connectiongateway.retrofit.updates.dto.DownloadResponse;
import com.norvivex.flex.features.history_list.repository.model.ResultState;
import com.norvivex.flex.features.indoor.common_entities.dto.BeaconsMeasured;


import listening2.ListeningMode;

import app.solvenia.ValviRoFeature;

import io.reactivex.Observable;

import kotlin.Pair;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.aldalix.FdxCallViewModel;

import kotlin.collections.CollectionsKt;

import kotlin.collections.MapsKt;
import app.mapping.PelleTiaMappersKt;

import io.reactivex.functions.Function;

import app.selection2.ToggleItem;

import app.connection3.ConnectionInfo;

import indoor.model.IndoorResult;
import indoor.model.LocationWithLevel;

import okhttp3.Headers;
import okhttp3.ResponseBody;


import retrofit2.Response;

import app.valviro.check.SensorTest;

import unnamed.UiHelpers;

import uu.Intrinsics;

import app.channel.debug.VideoStreamsFeature;
import app.channel.debug.ActiveUsersFunction;
import app.channel.debug.VideoStreamsController;

import app.beacon4.FixedBeaconDto;

import app.history2.HistoryItemsRepository;

public final class ResponseMapper implements Function {
    /**
     * Kinds 28 and 29 run identical code, so activeUsers and activeUsersDefault behave the same.
     */
    public static final ResponseMapper activeUsers = new ResponseMapper(28);
    public static final ResponseMapper activeUsersDefault = new ResponseMapper(29);
    public static final ResponseMapper beaconMeasures = new ResponseMapper(16);
    public static final ResponseMapper bearerToken = new ResponseMapper(4);
    public static final ResponseMapper bodyMapper = new ResponseMapper(26);
    public static final ResponseMapper callResult = new ResponseMapper(20);
    public static final ResponseMapper connectionRequests = new ResponseMapper(22);
    public static final ResponseMapper download = new ResponseMapper(5);
    public static final ResponseMapper emergencyEvents = new ResponseMapper(12);
    public static final ResponseMapper errorState = new ResponseMapper(15);
    /**
     * Kinds 3 and 11 run identical code, as do kinds 21 and 27, so errors matches errorsFlatMapper
     * and retryDelay matches retryDelayOnError.
     */
    public static final ResponseMapper errors = new ResponseMapper(3);
    public static final ResponseMapper errorsFlatMapper = new ResponseMapper(11);
    public static final ResponseMapper errorsKc = new ResponseMapper(13);
    public static final ResponseMapper eventMapper = new ResponseMapper(7);
    public static final ResponseMapper eventPropertyMapper = new ResponseMapper(24);
    public static final ResponseMapper firstItem = new ResponseMapper(14);
    public static final ResponseMapper pelleTiaEvents = new ResponseMapper(2);
    public static final ResponseMapper pelleTia = new ResponseMapper(0);
    public static final ResponseMapper isSynchronised = new ResponseMapper(10);
    public static final ResponseMapper listSize = new ResponseMapper(8);
    public static final ResponseMapper lwpdsFilter = new ResponseMapper(25);
    public static final ResponseMapper mapImageFileId = new ResponseMapper(17);
    public static final ResponseMapper mutedFilter = new ResponseMapper(23);
    public static final ResponseMapper pairMapper = new ResponseMapper(19);
    public static final ResponseMapper retryDelay = new ResponseMapper(21);
    public static final ResponseMapper retryDelayOnError = new ResponseMapper(27);
    public static final ResponseMapper toNamedItem = new ResponseMapper(9);
    public static final ResponseMapper trgmFilter = new ResponseMapper(18);
    public static final ResponseMapper yearbookCard = new ResponseMapper(6);
    public static final ResponseMapper zones = new ResponseMapper(1);
    /**
     * Fixed at construction and read once per apply call; 29 and any value without its own case
     * reach the default branch.
     */
    public final int kind;

    public ResponseMapper(int n) {
        this.kind = n;
    }

    @Override
    public final Object apply(Object object) throws Exception {
        int n = this.kind;
        Object result;

        switch (n) {
            // Indexes the measured beacons by beacon code in list order. A later beacon with the
            // same code replaces the earlier value but keeps the earlier key position.
            case 16: {
                Object beacons = (List) object;
                Intrinsics.checkNotNullParameter((Object)beacons, "beaconMeasures");
                int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault((Iterable)beacons, 10));
                // Keeps the map at least 16 buckets. For example, 4 beacons give mapCapacity 6,
                // which is raised to 16, while 30 give 41, which is kept.
                if (!(capacity >= 16)) {
                    capacity = 16;
                }
                Map<String, BeaconMeasureValue> map = new LinkedHashMap<String, BeaconMeasureValue>(capacity);
                Iterator iterator2 = ((Iterable)beacons).iterator();
                while (iterator2.hasNext()) {
                    Object element = iterator2.next();
                    final String beacon_code = ((BeaconMeasureValue) element).getBeaconCode();
                    Intrinsics.checkNotNull((Object)beacon_code);
                    map.put(beacon_code, (BeaconMeasureValue) element);
                }
                Object object2 = new BeaconsMeasured(map);
                // Wraps the map in an IndoorResult with true as the first argument and null as the
                // third.
                result = new IndoorResult<BeaconsMeasured>(true, (BeaconsMeasured) object2, null);
                break;
            }
            case 17: {
                // Maps an indoor level to its map image file id.
                Object it2 = (InLevels.Level) object;
                List<LocationWithLevel> locations = DeepMapPresenter.demoLevels;
                Intrinsics.checkNotNullParameter((Object) it2, "it");
                String mapImageFileId = ((InLevels.Level) it2).getMapImageFileId();
                Intrinsics.checkNotNull((Object) mapImageFileId);
                result = mapImageFileId;
                break;
            }
            case 20: {
                Object it4 = (EventStreams) object;
                Intrinsics.checkNotNullParameter((Object) it4, "it");
                // Picks the WelsaFenLite event stream out of the event streams.
                result = ((EventStreams) it4).getWelsaFenLiteEvents();
                break;
            }
            case 19: {
                Object it3 = (Map.Entry) object;
                Intrinsics.checkNotNullParameter((Object) it3, "it");
                // Turns one map entry into a Pair of its key and value, for example when mapping
                // over a map's entrySet.
                result = new Pair<>(((Map.Entry) it3).getKey(),
                                ((Map.Entry) it3).getValue());
                break;
            }
            case 25: {
                Object it5 = (UserProfile2) object;
                int x = ValviRoFeature.ZERO_CODE;
                // Maps a profile to the observable for its lwpds key; unlike its neighbours, this
                // branch does not check its input first.
                result = ((UserProfile2) it5).observeKey("lwpds");
                break;
            }
            case 18: {
                Object it7 = (UserProfile2) object;
                Intrinsics.checkNotNullParameter((Object) it7, "it");
                // Maps a profile to the observable for its trgm key.
                result = ((UserProfile2) it7).observeKey("trgm");
                break;
            }
            case 26: {
                Object it8 = (SensorTest) object;
                Intrinsics.checkNotNullParameter((Object) it8, "it");
                // Runs the sensor test and returns whatever execute yields.
                result = ((SensorTest) it8).execute();
                break;
            }
            case 15: {
                Throwable it2 = (Throwable) object;

                Date date = HistoryItemsRepository.epoch;
                Intrinsics.checkNotNullParameter(it2, "it");

                byte[] array = new byte[0];
                // Turns any error into a ResultState.Error, passing a new zero-length byte array
                // as the second argument.
                result = new ResultState.Error<>(it2, array);
                break;
            }
            case 14: {
                Object it7 = (List) object;
                Intrinsics.checkNotNullParameter(it7, "it");
                // CollectionsKt.first throws NoSuchElementException on an empty list, so callers
                // must supply at least one state.
                result = (FdxCallViewModel.PttState) CollectionsKt.first((List) it7);
                break;
            }
            case 13: {
                Object it6 = (Observable) object;
                Intrinsics.checkNotNullParameter((Object) it6, "it");
                // Feeds every item of the incoming observable through RxMappers.mapper12 and
                // merges the results.
                result = ((Observable) it6).flatMap(RxMappers.mapper12);
                break;
            }
            case 12: {
                Object ee = (EmergencyEventData) object;
                Intrinsics.checkNotNullParameter((Object) ee, "it");
                // Wraps a single emergency event in a one-element list.
                result = CollectionsKt.listOf(new EmergencyEventData[]{
                        (EmergencyEventData) ee});
                break;
            }
            case 11: {
                Object err_obsv = (Observable) object;
                Intrinsics.checkNotNullParameter((Object) err_obsv, "errors");
                result = ((Observable) err_obsv)
                        .flatMap(ResultMapper.TIMER_ON_ERROR);
                break;
            }
            case 10: {
                Object ci = (ConnectionInfo) object;
                Intrinsics.checkNotNullParameter((Object)ci, "it");
                // True only for the Synchronised state; every other state maps to false.
                result = ((ConnectionInfo) ci).getState() == ConnectionInfo.ConnectionState.Synchronised;
                break;
            }
            case 9: {
                Object address = (UserProfile2) object;
                Intrinsics.checkNotNullParameter((Object) address, "it");
                int id = ((UserProfile2) address).userId;
                String name = ((UserProfile2) address).getName();
                Intrinsics.checkNotNullExpressionValue(name, "it.name");
                // Builds a toggle entry from the user's id and display name.
                result = new ToggleItem(id, name);
                break;
            }
            case 8: {
                Object usl = (List) object;
                Intrinsics.checkNotNullParameter((Object) usl, "it");
                // Emits only the list's size, so an empty list gives 0.
                result = ((List) usl).size();
                break;
            }
            case 7: {
                Object profile = (Message2) object;
                Intrinsics.checkNotNullParameter((Object) profile, "it");
                // Converts a stored message into its display form through the shared Message2
                // factory.
                result = Message2.factory.toDisplayMessage((Message2)profile);
                break;
            }
            case 6: {
                Object beacon2 = (FixedBeaconDto) object;
                Intrinsics.checkNotNullParameter((Object) beacon2, "it");
                // Converts a fixed-beacon DTO to its model through FixedBeaconMappers.
                result = app.beacon4.FixedBeaconMappers.toFixedBeacon((FixedBeaconDto)beacon2);
                break;
            }
            case 5: {
                Object rsp = (Response) object;
                Intrinsics.checkNotNullParameter((Object) rsp, "response");
                // Any non-2xx response throws, so the error travels down the Rx chain instead of
                // an empty download being built.
                if (!((Response) rsp).isSuccessful()) {
                    throw new Exception("");
                }
                final Headers hdrs = ((Response) rsp).headers();

                final String filename = hdrs.get("File-Name");
                // A missing File-Name header falls back to a fixed default name.
                String filename_filtered = filename == null ? "norvivex.apk" : filename;
                String mime_type = hdrs.get("Content-Type");

                final String length = hdrs.get("Content-Length");
                // A missing Content-Length gives 0. A non-numeric value makes Long.parseLong throw
                // NumberFormatException.
                final long data_length = length == null ? 0L : Long.parseLong(length);

                // A missing Content-Type becomes an empty type rather than null.
                final String content_type = (mime_type != null) ? mime_type : "";

                Object body = ((Response) rsp).body();
                Intrinsics.checkNotNull((Object) body);
                // The body's stream is neither read nor closed here; whoever receives the
                // DownloadResponse must consume and close it.
                final InputStream byte_stream = ((ResponseBody) body).byteStream();

                result = new DownloadResponse(data_length, filename_filtered, content_type, byte_stream);
                break;
            }
            case 4: {
                Object token = (String) object;

                Intrinsics.checkNotNullParameter((Object)token, "token");
                // Passes Bearer and the token with the pattern "%s %s", which for a token abc
                // reads Bearer abc.
                result = UiHelpers.formatArgs(new Object[]{"Bearer", token}, 2, "%s %s", "java.lang.String.format(format, *args)");
                break;
            }
            case 3: {
                Object errors_obsv = (Observable) object;
                Intrinsics.checkNotNullParameter((Object) errors_obsv, "errors");
                // Same mapping as kind 11: each error item is flatMapped through
                // ResultMapper.TIMER_ON_ERROR.
                result = ((Observable)errors_obsv).flatMap(ResultMapper.TIMER_ON_ERROR);
                break;
            }
            case 2: {
                Object ge_res = (PelleTiaEventsResponseDto)object;
                Intrinsics.checkNotNullParameter((Object) ge_res, "it");
                // Converts a PelleTia events response to its model with toModel.
                result = PelleTiaMappersKt.toModel((PelleTiaEventsResponseDto)ge_res);
                break;
            }
            case 1: {
                Object zr = (ZonesResponseDto) object;
                Intrinsics.checkNotNullParameter((Object) zr, "response");

                // Converts each zone DTO with ZoneMapper.toZone, keeping order; an empty zone list
                // yields an empty list.
                Iterable l = ((ZonesResponseDto) zr).getZones();

                Iterator iterator2 = l.iterator();

                // The capacity is sized from the zone list when it is a Collection; otherwise it
                // falls back to 10.
                final Object icr_mr = new ArrayList(CollectionsKt.collectionSizeOrDefault(l, 10));

                while (iterator2.hasNext()) {
                    Object element = iterator2.next();

                    final Object mr = ZoneMapper.toZone((ZoneDto) element);
                    // adds the converted zone to the result list
                    ((Collection) icr_mr).add(mr);
                }

                result = icr_mr;
                break;
            }
            case 0: {
                PelleTiaResponseDto dto = (PelleTiaResponseDto) object;
                Intrinsics.checkNotNullParameter(dto, "response");
                // Converts a PelleTia response DTO to its model with the matching toModel
                // overload.
                result = PelleTiaMappersKt.toModel(dto);
                break;
            }
            case 21: {
                Intrinsics.checkNotNullParameter((Throwable) object, "it");
                // Ignores what the error was: every error becomes a timer that emits once after
                // five seconds.
                result = Observable.timer(5L, TimeUnit.SECONDS);
                break;
            }
            case 22: {
                AppComponent connManager = (AppComponent) object;
                Intrinsics.checkNotNullParameter(connManager, "it");
                // Switches from the connection component to its data store's event stream.
                result = connManager.getDataStore().events();
                break;
            }
            case 23: {
                Iterable channelsListening = (List) object;
                Intrinsics.checkNotNullParameter(channelsListening, "channelsListening");
                ArrayList muted = new ArrayList<>();
                for (Object element : channelsListening) {
                    // Keeps the pairs whose second value is MUTED, in their original order. Each
                    // element must be a Pair.
                    if ((ListeningMode) ((Pair) element).getSecond() == ListeningMode.MUTED) {
                        muted.add(element);
                    }
                }
                result = muted;
                break;
            }
            case 24: {
                UserProfile2 user = (UserProfile2) object;
                Intrinsics.checkNotNullParameter(user, "it");
                // Exposes the profile's changes field as the output.
                result = user.changes;
                break;
            }
            case 27: {
                Intrinsics.checkNotNullParameter((Throwable) object, "it");
                // Same as kind 21: any error becomes a single emission after five seconds.
                result = Observable.timer(5L, TimeUnit.SECONDS);
                break;
            }
            case 28: {
                VideoStreamsFeature component = (VideoStreamsFeature) object;
                Intrinsics.checkNotNullParameter(component, "it");
                VideoStreamsController repository = component.getManager();
                // Each signal from getUsersAddedSignal is flatMapped through ActiveUsersFunction
                // built on the same controller.
                Observable users = repository.getUsersAddedSignal().flatMap(new ActiveUsersFunction(repository, 0));
                Intrinsics.checkNotNullExpressionValue(users, "activeUsersUpdateSubject\u2026: listOf())\n            }");
                result = users;
                break;
            }
            default: {
                VideoStreamsFeature component = (VideoStreamsFeature) object;
                Intrinsics.checkNotNullParameter(component, "it");
                VideoStreamsController repository = component.getManager();
                // Identical to kind 28, so kind 29 and any other unmatched kind yield the same
                // active-users stream.
                Observable users = repository.getUsersAddedSignal().flatMap(new ActiveUsersFunction(repository, 0));
                Intrinsics.checkNotNullExpressionValue(users, "activeUsersUpdateSubject\u2026: listOf())\n            }");
                result = users;
            }
        }
        return result;
    }
}
