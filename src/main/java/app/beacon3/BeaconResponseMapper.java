/*
 * Converts items of RxJava streams (network responses, profiles, beacon data, indoor results and
 * feature containers) into the values a caller needs, through one Function class whose int mode
 * selects the conversion. Each static constant is a ready instance bound to one mode. apply casts
 * its argument to the input type of that mode, so a constant may only be used on a stream of
 * matching items. Several modes return Completable or Observable sources rather than plain values,
 * and some post log events on the EventBus as they map. The indoor-result merge can also report
 * errors to Crashlytics and writes to the shared Logger2 log writer, whose fields it updates.
 */
package app.beacon3;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import logging.Logger2;

import android.location.Location;
import android.util.Log;


import download.EventBus;

import app.indoor2.DeepMapPresenter;

import com.norvivex.connectiongateway.retrofit.callreq.dto.MeaninglessStatusResponse;
import com.norvivex.connectiongateway.retrofit.common.dto.ServerToken;
import com.norvivex.connectiongateway.retrofit.emc.dto.IssueResponse;
import com.norvivex.connectiongateway.retrofit.emc.dto.IssuesResponse;
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties;
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUsersRequest;
import com.norvivex.connectiongateway.retrofit.indoor.dto.BeaconMeasureValue;
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevels;
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile;
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileResponse;
import com.norvivex.flex.features.history_list.repository.model.ResultState;
import com.norvivex.flex.features.indoor.common_entities.dto.BeaconsMeasured;



import emergency.EmergencyFeatureEnabledLogMessage;

import io.reactivex.Observable;

import kotlin.Pair;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.issue.EmcIssueManager;
import app.issue.RootTasksCountLog;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import app.config.Channel2;
import app.config.ConfigHelper;
import app.config.Message2;
import app.config.UserProfile2;

import io.reactivex.functions.Function;

import app.selection2.ToggleItem;

import app.profiles.UserProfileRepositoryImpl;

import indoor.model.DefaultIndoorState;
import indoor.model.IndoorException;
import indoor.model.IndoorPosition;
import indoor.model.IndoorResult;
import indoor.model.LocationWithLevel;

import app.map4.MapFeature;

import app.crash.LogWriter;
import app.crash.BackgroundTask;

import emergency2.EmergencyManager;

import retrofit2.Response;

import app.dispatch7.EmergencyViewModel;

import io.reactivex.internal.operators.completable.CompletableError;
import io.reactivex.internal.operators.completable.CompletableEmpty;

import app.emergency7.PttTimeoutTimer;

import app.map5.EmergencyStateMappers;


import uu.Intrinsics;

import app.gateway2.AppComponent;

import feature.FeatureContainerOut;

import location2.LocationTracker;

import app.beacon4.FixedBeaconDto;

import app.migration2.MigrationField;
import app.migration2.OldValueFoundLog;

import zones.ZonesFeature;

/**
 * One Function whose apply dispatches on mode, so each mode value is an independent mapping. The
 * raw Function type means nothing checks that a stream's item type matches the mode, and a
 * mismatch only shows up as a ClassCastException at the cast inside apply.
 */
public final class BeaconResponseMapper implements Function {

    /**
     * Set once in the constructor and final, so an instance always performs the same mapping.
     * Values 0 to 27 each have their own case, and every other value falls to the default branch.
     */
    public final int mode;

    /**
     * One shared instance per mode. An instance holds no mutable state, so the same constant can
     * be reused across streams. The number passed must match the case meant to run: changing it
     * silently changes the mapping behind the constant's name.
     */
    public static final BeaconResponseMapper removeBeaconResult = new BeaconResponseMapper(0);
    public static final BeaconResponseMapper meaninglessStatus = new BeaconResponseMapper(1);
    public static final BeaconResponseMapper valviRoProperties = new BeaconResponseMapper(2);
    public static final BeaconResponseMapper tokenValue = new BeaconResponseMapper(3);
    public static final BeaconResponseMapper levelsFromDto = new BeaconResponseMapper(4);
    public static final BeaconResponseMapper dtoList = new BeaconResponseMapper(5);
    public static final BeaconResponseMapper justLevelId = new BeaconResponseMapper(6);
    public static final BeaconResponseMapper listSize = new BeaconResponseMapper(7);
    public static final BeaconResponseMapper filterActive = new BeaconResponseMapper(8);
    public static final BeaconResponseMapper beaconIdName = new BeaconResponseMapper(9);
    public static final BeaconResponseMapper issueFromResponse = new BeaconResponseMapper(10);
    public static final BeaconResponseMapper issuesFromResponse = new BeaconResponseMapper(11);
    public static final BeaconResponseMapper completeState = new BeaconResponseMapper(12);
    public static final BeaconResponseMapper errorResult = new BeaconResponseMapper(13);
    public static final BeaconResponseMapper measuredResults = new BeaconResponseMapper(14);
    public static final BeaconResponseMapper levelMapImageId = new BeaconResponseMapper(15);
    public static final BeaconResponseMapper measuredDefault = new BeaconResponseMapper(16);
    public static final BeaconResponseMapper featureConfig = new BeaconResponseMapper(17);
    public static final BeaconResponseMapper logAndTrue = new BeaconResponseMapper(18);
    public static final BeaconResponseMapper featureFlag = new BeaconResponseMapper(19);
    public static final BeaconResponseMapper positiveCount = new BeaconResponseMapper(20);
    public static final BeaconResponseMapper userProfileFromResponse = new BeaconResponseMapper(21);
    public static final BeaconResponseMapper sourceObject = new BeaconResponseMapper(22);
    public static final BeaconResponseMapper timerAfterError = new BeaconResponseMapper(23);
    public static final BeaconResponseMapper combinedFeatureState = new BeaconResponseMapper(24);
    public static final BeaconResponseMapper featureEntries = new BeaconResponseMapper(25);
    public static final BeaconResponseMapper entryKey = new BeaconResponseMapper(26);
    public static final BeaconResponseMapper tokenFromSession = new BeaconResponseMapper(27);
    /**
     * Mode 28 has no case label, so it is served by the default branch, which expects a Pair.
     */
    public static final BeaconResponseMapper indoorPosition = new BeaconResponseMapper(28);
    /** Passes a user that has a name, so the empty profile is skipped. */
    public static final io.reactivex.functions.Predicate<app.config.UserProfile2> userFilter =
            user -> user.getName() != null && !user.getName().trim().isEmpty();
    /** Error consumers of the location tracker's user and GPS streams: the app's common error consumer. */
    public static final io.reactivex.functions.Consumer<Throwable> userErrorHandler = app.errors.ErrorConsumers.INSTANCE;
    public static final io.reactivex.functions.Consumer<Throwable> positionErrorHandler = app.errors.ErrorConsumers.INSTANCE;

    /**
     * Any int is accepted; a number without a case reaches the default branch and is treated as a
     * Pair input.
     */
    public BeaconResponseMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public Object apply(Object value) throws Exception {
        switch (mode) {
            case 0: {
                final Response response = (Response) value;
                Intrinsics.checkNotNullParameter(response, "it");
                // A 2xx response completes without error. Any other status becomes a failed
                // Completable carrying the HTTP reason phrase.
                if (response.isSuccessful()) {
                    return CompletableEmpty.INSTANCE;
                } else {
                    final String message = response.message();
                    // A null reason phrase is replaced, so a failed response without one yields
                    // the message "Unable to remove beacon: Unknown error".
                    return new CompletableError(new Exception(Intrinsics.stringPlus("Unable to remove beacon: ", message == null ? "Unknown error" : message)));
                }
            }
            case 1: {
                final MeaninglessStatusResponse response2 = (MeaninglessStatusResponse) value;
                Intrinsics.checkNotNullParameter(response2, "it");
                final Boolean success = response2.getSuccess();
                // A missing success flag counts as false, so only an explicit true yields true.
                return success != null && success;
            }
            case 2: {
                final LwpUsersRequest request = (LwpUsersRequest) value;
                Intrinsics.checkNotNullParameter(request, "it");
                final LwpUserProperties valviRo = request.getValviRo();
                // Unlike the token mode below, no default is substituted here when the properties
                // are absent.
                Intrinsics.checkNotNull(valviRo);
                return valviRo;
            }
            case 3: {
                final ServerToken serverToken = (ServerToken) value;
                Intrinsics.checkNotNullParameter(serverToken, "it");
                final String token = serverToken.getToken();
                // A null token maps to the empty string, so downstream always receives a String.
                return (token == null) ? "" : token;
            }
            case 4: {
                Intrinsics.checkNotNullParameter((UserProfile2) value, "it");
                return ConfigHelper.getBluetoothMode((UserProfile2) value);
            }
            case 5: {
                Iterable dtos = (List) value;
                Intrinsics.checkNotNullParameter(dtos, "dtos");
                // Pre-sizes the output from the input size, or 10 when the iterable is not a
                // Collection. The output keeps input order, with one mapped beacon per DTO.
                ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(dtos, 10));
                for (FixedBeaconDto dto : (Iterable<FixedBeaconDto>) dtos) {
                    list.add(app.beacon4.FixedBeaconMappers.toFixedBeacon(dto));
                }
                return list;
            }
            case 6: {
                Intrinsics.checkNotNullParameter((ZonesFeature) value, "it");
                // Wraps the zone holder in a one-item Observable, so each feature produces exactly
                // one emission when flat-mapped.
                return Observable.just(((ZonesFeature) value).zonesHolder);
            }
            case 7: {
                List levels = (List) value;
                Intrinsics.checkNotNullParameter(levels, "it");
                // Boxed to Integer, so an empty list maps to 0.
                return (levels.size());
            }
            case 8: {
                List<Message2> messages = (List<Message2>) value;
                Intrinsics.checkNotNullParameter(messages, "it");
                List<Message2> result = new ArrayList();
                // Keeps only outgoing requests, in their original order. An empty input gives a
                // new empty list, never the input list itself.
                for (Object object : messages) {
                    final Message2 message = (Message2) object;
                    if (message.isOutgoingRequest()) {
                        result.add(message);
                    }
                }
                return result;
            }
            case 9: {
                UserProfile2 user = (UserProfile2) value;
                Intrinsics.checkNotNullParameter(user, "it");
                // Pairs the user's id with its name for a selection item. The name is not checked
                // here, so a profile without one still yields an item.
                return (new ToggleItem(user.userId, user.getName()));
            }
            case 10: {
                IssueResponse response = (IssueResponse) value;
                EmcIssueManager.StatusResolver companion = EmcIssueManager.statusResolver;
                Intrinsics.checkNotNullParameter(response, "response");
                // Returns the wrapped issue without checking that it is present.
                return response.getIssue();
            }
            case 11: {
                IssuesResponse response2 = (IssuesResponse) value;
                EmcIssueManager.StatusResolver companion2 = EmcIssueManager.statusResolver;
                Intrinsics.checkNotNullParameter(response2, "it");
                // On each emission the whole response is posted to the event bus as a side effect,
                // before the issue list inside it is returned.
                EventBus.post(new RootTasksCountLog(response2));
                return response2.getIssues();
            }
            case 12: {
                PttTimeoutTimer.TimeoutResult result = (PttTimeoutTimer.TimeoutResult) value;
                Intrinsics.checkNotNullParameter(result, "it");
                // Only COMPLETE maps to true; every other timeout result maps to false.
                return result == PttTimeoutTimer.TimeoutResult.COMPLETE;
            }
            case 13: {
                Throwable t = (Throwable) value;
                Intrinsics.checkNotNullParameter(t, "it");
                // Turns the failure into an error state with an empty data list, so the error can
                // travel as an ordinary state item.
                return (new ResultState.Error<>(t, EmptyList.INSTANCE));
            }
            case 14: {
                List results = (List) value;
                Intrinsics.checkNotNullParameter(results, "results");
                // A single result passes through untouched, whether success or failure. Only two
                // or more results are merged, and an empty list falls through to the default
                // failure at the end.
                if (results.size() == 1) {
                    return results.get(0);
                } else if (results.size() > 1) {
                    // Merges beacon readings from every successful result by beacon key. When two
                    // results report the same key, the one later in the list wins, because putAll
                    // overwrites earlier entries.
                    HashMap<String, BeaconMeasureValue> beaconsMeasureValueHashMap = new HashMap<>();
                    Iterator iterator = results.iterator();
                    IndoorException throwable = null;
                    while (iterator.hasNext()) {
                        IndoorResult result2 = (IndoorResult) iterator.next();
                        if (result2.isSuccess()) {
                            BeaconsMeasured measured = (BeaconsMeasured) result2.getValue();
                            if (measured != null) {
                                beaconsMeasureValueHashMap.putAll(measured.getBeacons());
                            }
                        } else {
                            // A failed result with a null error adds nothing and is not logged.
                            IndoorException error = result2.getError();
                            if (error != null) {
                                // report the error and append it to the log file
                                if (Logger2.crashReportingEnabled) {
                                    FirebaseCrashlytics.getInstance().recordException(error);
                                }
                                LogWriter fileLogger = Logger2.logWriter;
                                PrintWriter writer = fileLogger.writer;
                                if (writer != null) {
                                    // Each log entry is a local timestamp to the millisecond, a
                                    // space, then the full stack trace of the error.
                                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                                            + Log.getStackTraceString(error));
                                    // After the entry is written, the writer is closed, rotate()
                                    // is called and a BackgroundTask is started on a new thread
                                    // kept in rotateThread. bytesWritten is then reset to zero.
                                    // All of this happens once for every logged error.
                                    fileLogger.close();
                                    fileLogger.rotate();
                                    BackgroundTask task = new BackgroundTask(fileLogger, error, 0);
                                    (fileLogger.rotateThread = new Thread(task)).start();
                                    fileLogger.bytesWritten = 0L;
                                }
                                error.printStackTrace();
                                // Only the most recent failure is kept, so when several results
                                // fail, the returned error is the one from the latest of them in
                                // the list.
                                throwable = error;
                            }
                        }
                    }
                    // Any merged data wins over failures. For example, one success and two
                    // failures yield a success holding the merged beacons, although both failures
                    // have already been logged. A success with an empty map contributes nothing,
                    // so successes that are all empty still end as a failure.
                    if (!beaconsMeasureValueHashMap.isEmpty()) {
                        return (new IndoorResult<>(true, new BeaconsMeasured(beaconsMeasureValueHashMap), null));
                    }
                    if (throwable == null) {
                        // When no error was recorded (all successes were empty or had null
                        // values), a DefaultIndoorState is used as the failure's error.
                        throwable = new DefaultIndoorState();
                    }
                    return (new IndoorResult<>(false, null, throwable));
                }
                // Reached only when the results list is empty.
                return (new IndoorResult<>(false, null, new DefaultIndoorState()));
            }
            case 15: {
                InLevels.Level l = (InLevels.Level) value;
                List<LocationWithLevel> list = DeepMapPresenter.demoLevels;
                Intrinsics.checkNotNullParameter(l, "it");
                String mapImageFileId = l.getMapImageFileId();
                // A level without a map image id maps to the empty string rather than null.
                return (mapImageFileId == null) ? "" : mapImageFileId;
            }
            case 16: {
                IndoorResult result3 = (IndoorResult) value;
                Intrinsics.checkNotNullParameter(result3, "it");
                Object defaultMeasured = BeaconsMeasured.Companion.getDefault();
                Object measured = result3.getValue();
                // Falls back to the BeaconsMeasured default whenever the result carries no value,
                // failed results included. A failure therefore becomes the default measurement
                // instead of being dropped.
                BeaconsMeasured result4 = (BeaconsMeasured) (measured != null ? measured : defaultMeasured);
                return result4;
            }
            case 17: {
                MapFeature feat = (MapFeature) value;
                Intrinsics.checkNotNullParameter(feat, "it");
                // Reads the map config's value once, at the time of each call. Later changes to
                // the config are not followed by this mapping.
                return feat.getMapPresenter().getMapConfig().getValue();
            }
            case 18: {
                MigrationField field = (MigrationField) value;
                Intrinsics.checkNotNullParameter(field, "it");
                // Posts a log event for the migrated field, then returns true for every field.
                EventBus.post(new OldValueFoundLog(field));
                return true;
            }
            case 19: {
                FeatureContainerOut feature = (FeatureContainerOut) value;
                Intrinsics.checkNotNullParameter(feature, "it");
                // Reduces the feature container to its enabled flag, dropping the instance.
                return (feature.enabled);
            }
            case 20: {
                Integer i = (Integer) value;
                Intrinsics.checkNotNullParameter(i, "it");
                // Strictly positive: 0 and negative counts both map to false.
                return (i > 0);
            }
            case 21: {
                UserProfileResponse response = (UserProfileResponse) value;
                UserProfileRepositoryImpl.Companion companion5 = UserProfileRepositoryImpl.Companion;
                Intrinsics.checkNotNullParameter(response, "response");
                UserProfile userProfile = response.getUserProfile();
                // Requires both a true success flag and a profile; if either is missing, apply
                // throws, which RxJava delivers downstream as onError. For example, a success with
                // a null profile still fails, using the server message in the exception text.
                if (response.getSuccess() && userProfile != null) {
                    return userProfile;
                } else {
                    throw new Exception(Intrinsics.stringPlus("Error updating user profile: ", response.getMessage()));
                }
            }
            case 22: {
                final EmergencyViewModel viewModel = (EmergencyViewModel) value;
                Intrinsics.checkNotNullParameter(viewModel, "obj");
                // Returns the view model's timerSubject itself, so this mode belongs with
                // operators that subscribe to the returned source.
                return viewModel.timerSubject;
            }
            case 23: {
                final Throwable t = (Throwable) value;
                // Ignores the error entirely: every error maps to a timer that emits once, 5
                // seconds after subscription.
                return Observable.timer(5, TimeUnit.SECONDS);
            }
            case 24: {
                final FeatureContainerOut featureContainerOut = (FeatureContainerOut) value;
                Intrinsics.checkNotNullParameter(featureContainerOut, "featureX");
                // Logs the feature state on every emission, before branching, whether the feature
                // is enabled or not.
                EventBus.post(new EmergencyFeatureEnabledLogMessage(featureContainerOut));
                if (featureContainerOut.enabled) {
                    // When the feature is enabled, its instance must be an EmergencyManager,
                    // otherwise this cast fails.
                    EmergencyManager manager = (EmergencyManager) featureContainerOut.instance;
                    // combineLatest emits only after both the active and rise streams have emitted
                    // at least once. After that it emits again on every change of either, passing
                    // both latest values through MAP_EMERGENCY.
                    return Observable.combineLatest(manager.getActiveStateObservable(), manager.getRiseStateObservable(), EmergencyStateMappers.MAP_EMERGENCY);
                }
                // A disabled feature yields a single false.
                return Observable.just(false);
            }
            case 25: {
                EmergencyManager manager = (EmergencyManager) value;
                Intrinsics.checkNotNullParameter(manager, "it");
                // Switches to the manager's active-state stream, the same call as mode 27 of
                // BeaconStateMapper.
                return manager.getActiveStateObservable();
            }
            case 26: {
                Channel2 channel = (Channel2) value;
                Intrinsics.checkNotNullParameter(channel, "it");
                return channel.getName();
            }
            case 27: {
                AppComponent component = (AppComponent) value;
                Intrinsics.checkNotNullParameter(component, "it");
                // Reads the token from the data store on each call; nothing is cached here.
                return component.getDataStore().getToken();
            }
            default: {
                // Handles mode 28 and any other unmatched mode. It keeps the first element of the
                // Pair as an IndoorPosition and discards the second.
                Pair pair = (Pair) value;
                Location location = LocationTracker.emptyLocation;
                Intrinsics.checkNotNullParameter(pair, "$dstr$indoorPosition$_u24__u24");
                return (IndoorPosition) pair.getFirst();
            }
        }
    }
}
