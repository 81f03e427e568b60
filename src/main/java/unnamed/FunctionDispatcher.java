/*
 * Bundles small RxJava mapping functions into one Function class: each shared instance holds a
 * fixed case index, and apply casts its untyped input to the type that case expects, then returns
 * a mapped value, list, stream or Observable. Some cases pass work to other mappers, as case 9
 * runs each element through the instance built with index 10, and cases 14 and 25 hand items to
 * mapper objects held elsewhere. The only instance state is the final index, and every case but
 * the default one rejects a null input through checkNotNullParameter.
 */
package unnamed;

import android.location.Location;
import android.util.Pair;

import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent;
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestList;
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType;
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties;
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLocations;
import com.norvivex.connectiongateway.retrofit.map.dto.MaptoolPosition;
import com.norvivex.connectiongateway.retrofit.updates.dto.DownloadResponse;
import com.norvivex.flex.features.history_list.repository.model.ResultState;
import com.norvivex.flex.features.calterix_positioning.GetCalterixApiKeyUseCase;
import com.norvivex.flex.AppLog.MapProvider;

import beacon.presenter.AccountSettings;
import app.beacon4.GetAllBeaconsResponse;
import app.chat.FaceRecognitionResponses;
import app.connect.AppComponentHolder;
import app.connect.ServiceContainer;
import emergency2.EmergencyManager;
import app.dispatch9.EmergencyStateSource;
import kotlin.io.FilesKt;
import app.gateway2.AppComponent;
import app.gateway2.ResultMapper;
import app.history2.HistoryItemsRepository;
import app.bridevel.BrideVelPlugin;
import indoor.model.LocationWithLevel;
import app.indoor2.DeepMapPresenter;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import lambdas.CapturedBiFunction;
import listening2.ListeningMode;
import app.map6.MapFeatureController;
import app.config.Message2;
import app.profiles.UserProfileRepository;
import app.map3.ResponseMapper;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import settings.SettingsStore;
import message.TextMessage;
import userprofile.UserProfileFeature;
import userprofile.UserProfileInteractor;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Set of small transformation functions sharing one class; each singleton instance
 * carries the index of the transformation that {@link #apply(Object)} performs.
 */
public final class FunctionDispatcher implements Function {

    //////////////////////
    //                  //
    //        API       //
    //                  //
    //////////////////////

    public static final FunctionDispatcher userProfileCombiner = new FunctionDispatcher(0);
    /**
     * Each constant's number selects its case in apply, and that case alone decides the behaviour,
     * so when using or adding an instance, read the matching case rather than relying on the
     * constant's name.
     */
    public static final FunctionDispatcher extractList = new FunctionDispatcher(1);
    public static final FunctionDispatcher callRequestsToStream = new FunctionDispatcher(2);
    public static final FunctionDispatcher downloadResponseMapper = new FunctionDispatcher(3);
    public static final FunctionDispatcher extractFileContent = new FunctionDispatcher(4);
    public static final FunctionDispatcher sortFileInfos = new FunctionDispatcher(5);
    public static final FunctionDispatcher filterMandatoryFiles = new FunctionDispatcher(6);
    public static final FunctionDispatcher countItems = new FunctionDispatcher(7);
    public static final FunctionDispatcher logAndPassThrough = new FunctionDispatcher(8);
    public static final FunctionDispatcher mapListToPages = new FunctionDispatcher(9);
    /**
     * Index 10 runs the same steps as index 8, and case 9 applies this instance to each list
     * element.
     */
    public static final FunctionDispatcher logAndPassThroughCopy = new FunctionDispatcher(10);
    public static final FunctionDispatcher toDownloadErrorState = new FunctionDispatcher(11);
    public static final FunctionDispatcher mapToNullableGuard = new FunctionDispatcher(12);
    public static final FunctionDispatcher mapToThrowable = new FunctionDispatcher(13);
    public static final FunctionDispatcher mapToStreamEvents = new FunctionDispatcher(14);
    public static final FunctionDispatcher byteStreamOf = new FunctionDispatcher(15);
    public static final FunctionDispatcher sessionStateMapper = new FunctionDispatcher(16);
    public static final FunctionDispatcher mapToSatelliteApiKey = new FunctionDispatcher(17);
    public static final FunctionDispatcher readFileByPath = new FunctionDispatcher(18);
    public static final FunctionDispatcher extractPlaybackStatus = new FunctionDispatcher(19);
    public static final FunctionDispatcher extractTimestamp = new FunctionDispatcher(20);
    public static final FunctionDispatcher mapToStyleLoadResult = new FunctionDispatcher(21);
    public static final FunctionDispatcher extractStats = new FunctionDispatcher(22);
    /**
     * Index 23 returns the data store's events, while index 24 keeps only muted pairs; check the
     * cases before relying on these names.
     */
    public static final FunctionDispatcher mutedUsersFilter = new FunctionDispatcher(23);
    public static final FunctionDispatcher mapErrorsPassThrough = new FunctionDispatcher(24);
    public static final FunctionDispatcher mapToMaptoolPosition = new FunctionDispatcher(25);
    public static final FunctionDispatcher extractMapFloorCount = new FunctionDispatcher(26);
    public static final FunctionDispatcher extractCalriRenTime = new FunctionDispatcher(27);
    public static final FunctionDispatcher calriRenCheckTimeOf = new FunctionDispatcher(28);
    /**
     * Index 29 has no case of its own and lands in the default branch, as would any index above
     * 28.
     */
    public static final FunctionDispatcher dradaVoFlagMapper = new FunctionDispatcher(29);

    //////////////////////////////
    //                          //
    //        Function          //
    //                          //
    //////////////////////////////

    @Override
    public final Object apply(Object anyType) throws Exception {
        // Dispatch depends only on the final index, and the input is cast inside each branch, so a
        // value of another type raises ClassCastException at that cast.
        switch (caseIndex) {
            case 0: {
                CallGroupSelectionDialog.Companion dialogLauncher = CallGroupSelectionDialog.Companion;

                UserProfileFeature receiver = (UserProfileFeature) anyType;
                Intrinsics.checkNotNullParameter((Object) receiver, "it");
                UserProfileInteractor interactor = (UserProfileInteractor) receiver.getInteractor();
                UserProfileRepository userProfileRepo = interactor.userProfileRepo;
                // The repository is a late-initialised property, and
                // throwUninitializedPropertyAccessException always throws, so the throw null after
                // it is never reached.
                if (userProfileRepo == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userProfileRepo");
                    throw null;
                }
                Observable schema = userProfileRepo.getUserProfileSchema();
                // The property is read and checked a second time rather than reusing the first
                // read, and both reads must be non-null before combineLatest is built.
                UserProfileRepository profileRepo = interactor.userProfileRepo;
                if (profileRepo == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userProfileRepo");
                    throw null;
                }
                // combineLatest emits only after both the schema stream and the profiles stream
                // have emitted once, then re-emits whenever either emits, passing the latest pair
                // to the captured bi-function.
                Observable userProfilesSchema = Observable.combineLatest(schema, profileRepo.getUserProfiles(), new CapturedBiFunction(interactor, 26));
                Intrinsics.checkNotNullExpressionValue((Object) userProfilesSchema, "combineLatest(\n         \u2026p(schema, it) }\n        }");
                return userProfilesSchema;
            }
            case 1: {
                GetAllBeaconsResponse receiver2 = (GetAllBeaconsResponse) anyType;
                Intrinsics.checkNotNullParameter((Object) receiver2, "it");

                // A null beacon list becomes the shared Kotlin empty list, so downstream code
                // never receives null here, and that list cannot be modified.
                List list = receiver2.getBeacons();
                if (list != null) {
                    return list;
                } else {
                    return EmptyList.INSTANCE;
                }
            }

            case 2: {
                CallRequestList receiver1 = (CallRequestList) anyType;
                Intrinsics.checkNotNullParameter((Object) receiver1, "callRequestList");
                // With a list present, each request is emitted in order and an empty list
                // completes with no items. A null list instead emits exactly one
                // CallRequestContent built from -1, null, 0, null and null, so subscribers get one
                // item rather than none.
                Observable callRequests = !(receiver1.getCallRequests() == null) ? Observable.fromIterable((Iterable) receiver1.getCallRequests()) : Observable.just(new CallRequestContent(-1, null, 0, null, null));
                return callRequests;
            }
            case 3: {
                Response<ResponseBody> receiver3 = (Response) anyType;
                String defaultApk;
                Intrinsics.checkNotNullParameter((Object) receiver3, "response");
                // Only a response with a status in the 200 to 299 range becomes a
                // DownloadResponse; any other status throws a plain Exception, which ends the
                // stream with an error.
                if (receiver3.isSuccessful()) {
                    Headers headers = receiver3.headers();
                    String name = headers.get("File-Name");
                    if (name != null) {
                        defaultApk = name;
                    } else {
                        // Fallback file name used when the File-Name header is absent.
                        defaultApk = "norvivex.apk";
                    }

                    String contentLength = headers.get("Content-Length");
                    // A missing Content-Length gives 0, and a header of 1048576 becomes 1048576L.
                    // A non-numeric value makes parseLong throw NumberFormatException.
                    long length = contentLength != null ? Long.parseLong(contentLength) : 0L;
                    String type = headers.get("Content-Type");

                    String contentType;
                    if (type != null) {
                        contentType = type;
                    } else {
                        contentType = "";
                    }
                    ResponseBody body = receiver3.body();
                    // A successful response that has no body makes checkNotNull throw here.
                    Intrinsics.checkNotNull(body);
                    InputStream stream;
                    {
                        // The stream is handed over unread, so whoever consumes the
                        // DownloadResponse reads it and is responsible for closing it.
                        stream = body.byteStream();
                    }
                    return new DownloadResponse(length, defaultApk, contentType, stream);
                }
                throw new Exception("");
            }
            case 4: {
                EmergencyManager receiver4 = (EmergencyManager) anyType;
                Intrinsics.checkNotNullParameter((Object) receiver4, "it");
                EmergencyStateSource stateSource = receiver4.getEmergencyInteractor().currentIncomingReceiver();
                // If currentIncomingReceiver returns null, checkNotNull throws
                // NullPointerException instead of this case returning an empty stream.
                Intrinsics.checkNotNull(stateSource);
                return stateSource.observeEvents();
            }
            case 5: {
                List list2 = (List) anyType;
                Intrinsics.checkNotNullParameter((Object) list2, "list");
                // collectionSizeOrDefault returns the size of a Collection, so the ArrayList is
                // presized to hold one display message per input message. The fallback of 10
                // applies only to iterables that are not collections.
                Collection copyPaths = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
                Iterator filesWrapper = list2.iterator();

                while (filesWrapper.hasNext()) {
                    Message2 it1 = (Message2) filesWrapper.next();
                    copyPaths.add(Message2.factory.toDisplayMessage(it1));
                }

                // The output keeps the input's order and length, and an empty input yields an
                // empty mutable list.
                return CollectionsKt.toMutableList((Collection) copyPaths);
            }
            case 6: {
                List list1 = (List) anyType;
                Intrinsics.checkNotNullParameter((Object) list1, "it");
                Collection is4dFile = (Collection) (new ArrayList());
                Iterator iterator = list1.iterator();

                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    // Only messages whose isOutgoingRequest is true are kept, in their original
                    // order. The result is a new list, and an empty input gives an empty one.
                    if (((Message2) element).isOutgoingRequest()) {
                        is4dFile.add(element);
                    }
                }
                return is4dFile;
            }
            case 7: {
                List list4 = (List) anyType;
                Intrinsics.checkNotNullParameter((Object) list4, "it");
                // The size is autoboxed to an Integer, so an empty list gives 0.
                return list4.size();
            }
            case 8: {
                TextMessage receiver5 = (TextMessage) anyType;
                Intrinsics.checkNotNullParameter((Object) receiver5, "it");
                // The result is applied to the message itself, and the same instance is returned,
                // so the stream item keeps its identity.
                FaceRecognitionResponses.applyFaceRecognitionResult(receiver5);
                return receiver5;
            }

            case 9: {
                List receiver6 = (List) anyType;
                Intrinsics.checkNotNullParameter((Object) receiver6, "list");
                // Each element goes through the index-10 instance, then toList gathers the results
                // into one list that is emitted once the source completes. The returned Observable
                // emits a single list of the same length as the input.
                Observable maptoolPages = Observable.fromIterable((Iterable) receiver6).map((Function) logAndPassThroughCopy).toList().toObservable();
                return maptoolPages;
            }

            case 10: {
                TextMessage receiver5 = (TextMessage) anyType;
                Intrinsics.checkNotNullParameter((Object) receiver5, "it");
                FaceRecognitionResponses.applyFaceRecognitionResult(receiver5);
                return receiver5;
            }
            case 11: {
                AccountSettings.SortOrder sortOrderIn = (AccountSettings.SortOrder) anyType;
                Intrinsics.checkNotNullParameter((Object) sortOrderIn, "it");
                // Returns true for every sort order except DEFAULT, which maps to false.
                return sortOrderIn != AccountSettings.SortOrder.DEFAULT ? true : false;
            }
            case 12: {
                Integer userValue = (Integer) anyType;
                Intrinsics.checkNotNullParameter((Object) userValue, "it");
                boolean hasUserValue;
                // Zero counts as a value, so 0 gives true and -1 gives false, as does any number
                // below -1.
                if (userValue.intValue() > -1) {
                    hasUserValue = true;
                } else {
                    hasUserValue = false;
                }

                return hasUserValue;
            }
            case 13: {
                Throwable it1 = (Throwable) anyType;
                Date epoch;
                {
                    epoch = HistoryItemsRepository.epoch;
                }
                Intrinsics.checkNotNullParameter((Object) it1, "it");
                // The throwable is wrapped as an Error state with an empty item list, so the
                // failure becomes an ordinary emitted value rather than terminating the stream.
                return new ResultState.Error<>(it1, EmptyList.INSTANCE);
            }

            case 14: {
                BrideVelPlugin receiver8 = (BrideVelPlugin) anyType;
                Intrinsics.checkNotNullParameter((Object) receiver8, "it");
                // Each call-state emission is mapped through the shared IS_NOT_ENDED mapper, and
                // the returned Observable follows the plugin's call-state stream.
                Observable isCallActive = receiver8.getCallState().map((Function) ResultMapper.IS_NOT_ENDED);
                return isCallActive;
            }

            case 15: {
                ResponseBody receiver3 = (ResponseBody) anyType;
                Intrinsics.checkNotNullParameter((Object) receiver3, "it");
                InputStream stream;
                {
                    // The body's raw byte stream is returned unread, and closing it is left to the
                    // caller.
                    stream = receiver3.byteStream();
                }
                return stream;
            }
            case 16: {
                InLocations.Location it1 = (InLocations.Location) anyType;
                List<LocationWithLevel> emptyList = DeepMapPresenter.demoLevels;

                Intrinsics.checkNotNullParameter((Object) it1, "it");

                String fileId;
                String dmFileId = it1.getDmFileId();
                // A location with no dmFileId maps to an empty string rather than null.
                if (dmFileId != null) {
                    fileId = dmFileId;
                } else {
                    fileId = "";
                }

                return fileId;
            }
            case 17: {
                // The input is only checked for null and otherwise ignored. The global component
                // holder must be set before this runs, or checkNotNull throws.
                Intrinsics.checkNotNullParameter((Object) anyType, "it");
                ServiceContainer container = AppComponentHolder.instance;
                Intrinsics.checkNotNull(container);
                // Reads the string stored under the fixed key; a missing key throws the shared
                // NoApiKeyException instance instead of emitting null.
                String apiKey = container.getComponent(SettingsStore.class).getString("sat");
                if (apiKey != null) {
                    return apiKey;
                } else {
                    throw GetCalterixApiKeyUseCase.NoApiKeyException.INSTANCE;
                }
            }
            case 18: {
                String imagePath = (String) anyType;
                Intrinsics.checkNotNullParameter((Object) imagePath, "path");
                // Reads the whole file into memory in one call, and a missing or unreadable path
                // throws an IOException that ends the stream.
                return FilesKt.readBytes(new File(imagePath));
            }
            case 19: {
                AppComponent receiver2 = (AppComponent) anyType;

                Intrinsics.checkNotNullParameter((Object) receiver2, "it");
                // The value comes from fetchPositions on the profile service and is returned
                // untyped.
                Object profileState = receiver2.getProfileService().fetchPositions();

                return profileState;
            }

            case 20: {
                AppComponent receiver2 = (AppComponent) anyType;

                Intrinsics.checkNotNullParameter((Object) receiver2, "it");

                // Returns the profile service itself, not a value derived from it.
                Object profileService = receiver2.getProfileService();

                return profileService;
            }

            case 21: {
                String id = (String) anyType;
                Intrinsics.checkNotNullParameter((Object) id, "it");

                MapProvider provider = MapProvider.Companion.fromCode(id);

                return provider;
            }

            case 22: {
                Boolean state = (Boolean) anyType;
                HashMap listeners = MapFeatureController.popupHideListeners;
                Intrinsics.checkNotNullParameter((Object) state, "it");

                // A true input yields an Observable that fails with IllegalStateException, while
                // false yields one that emits false once and completes. A flatMap caller therefore
                // sees either an error or a single item.
                if (state) {
                    Observable styleError = Observable.error((Throwable) (new IllegalStateException("Style is not ready")));
                    return styleError;
                } else {
                    Observable styleReady = Observable.just(state);
                    return styleReady;
                }
            }

            case 23: {
                AppComponent receiver2 = (AppComponent) anyType;
                Intrinsics.checkNotNullParameter((Object) receiver2, "it");

                // Returns the data store's events stream, typed only as Object.
                Object changes = receiver2.getDataStore().events();
                return changes;
            }

            case 24: {
                List list5 = (List) anyType;
                Intrinsics.checkNotNullParameter((Object) list5, "usersListening");
                Collection is4dFile = (Collection) (new ArrayList());
                Iterator iterator = list5.iterator();

                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    kotlin.Pair it1 = (kotlin.Pair) element;
                    // The second value is compared by reference with the MUTED constant. Only
                    // pairs whose second value is MUTED are kept, unchanged and in their original
                    // order.
                    if (it1.getSecond() == ListeningMode.MUTED) {
                        is4dFile.add(element);
                    }
                }
                return is4dFile;
            }

            case 25: {
                Observable error = (Observable) anyType;
                ResponseMapper retryDelay;
                {
                    retryDelay = ResponseMapper.retryDelayOnError;
                }
                Intrinsics.checkNotNullParameter((Object) error, "errors");
                // Each error emitted by the incoming stream is flat-mapped through the shared
                // retryDelayOnError mapper. The output emits whatever that mapper's inner streams
                // emit, interleaved as they arrive.
                Observable retries = error.flatMap((Function) retryDelay);
                return retries;
            }

            case 26: {
                Location receiverIn = (Location) anyType;
                Intrinsics.checkNotNullParameter((Object) receiverIn, "it");
                // A new MaptoolPosition is created for every location passed in.
                MaptoolPosition receiverOut = new MaptoolPosition(receiverIn);
                return receiverOut;
            }

            case 27: {
                AppComponent receiver8 = (AppComponent) anyType;

                Intrinsics.checkNotNullParameter((Object) receiver8, "it");

                // Returns the recorder service object held by the component.
                Object receiverOut = receiver8.getRecorderService();
                return receiverOut;
            }
            case 28: {
                LwpUserProperties properties = (LwpUserProperties) anyType;
                Intrinsics.checkNotNullParameter((Object) properties, "it");
                // Returns the check time from the user properties as it is, without a null check
                // on that value.
                return properties.getCalriRenCheckTime();
            }

            default: {
                // This branch serves index 29 and any other index without a case. The Android Pair
                // input is not null-checked, so a null input throws NullPointerException when
                // first is read.
                Pair callingCalriRen = (Pair) anyType;

                // Unboxing it2 in the test below throws NullPointerException if the pair's first
                // value is null.
                Boolean it2 = (Boolean) callingCalriRen.first;
                Object it1 = callingCalriRen.second;

                Boolean isDradaVo;
                // The man-down flag is true only when the first value is true and the second is
                // DRADAVO. For example, (true, DRADAVO) gives (true, true), and (false, DRADAVO)
                // gives (false, false). The first value is passed through unchanged.
                if (it2 && it1 == EmergencyEventType.DRADAVO) {
                    isDradaVo = true;
                } else {
                    isDradaVo = false;
                }

                // A new Android Pair is returned, and the input pair is left as it was.
                return new Pair(it2, isDradaVo);
            }
        }
    }

    /**
     * Set at construction and never changed, this index alone decides which case apply runs.
     */
    public final int caseIndex;

    /**
     * The constructor is public, so callers can build instances beyond the shared ones, and an
     * index with no case falls to the default branch.
     */
    public FunctionDispatcher(int caseIndex) {
        this.caseIndex = caseIndex;
    }
}
