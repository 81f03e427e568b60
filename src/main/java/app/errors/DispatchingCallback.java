/*
 * Routes RxJava callbacks for many unrelated screens and services through one class. The int type
 * chosen at construction picks which branch of test or accept runs, and target is cast to the
 * object that branch needs. test acts as a filter predicate, accept as a consumer of values,
 * errors or subscriptions, and onEmergencyEvent as an emergency listener for a fall test. Branches
 * share no state with one another; each reads or writes only fields of its own target, such as
 * subjects it emits into, sound controls or the log writer. Type and target must be paired as the
 * branch expects, since each branch casts both target and the incoming value without checking.
 */
package app.errors;

import app.errors.IndoorPositionsRepoImpl.Modes.MapMode;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.content.Context;
import android.util.Log;
import android.widget.Filter;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType;
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties;
import com.norvivex.connectiongateway.retrofit.map.dto.Position;
import com.norvivex.connectiongateway.retrofit.sse.dto.Event;
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile;
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfilesResponse;
import com.norvivex.flex.features.ptv_call.domain.sip.PtvCallManager;
import com.norvivex.flex.features.ptv_call.domain.sip.PtvCallStateMachineImpl;
import com.norvivex.flex.features.remote_video_control.view.RemoteVideoControlFragmentCapture;
import com.norvivex.flex.features.reset_password.ResetPasswordActivity;
import com.norvivex.flex.valviro.mvp.tests.beans.SensorCheckStep;
import com.norvivex.flex.valviro.mvp.tests.beans.TestResult;
import com.norvivex.flex.ptt100.R;
import com.norvivex.flex.service.model.DynamicCall;

import app.state.ArmState;
import app.callbacks3.SwitchingCallback;
import app.ui.ContextUtilsKt;
import app.ui.Resource;
import app.crash.BackgroundTask;
import app.crash.LogWriter;
import detectors.DetectorProperties;
import detectors.EmergencyListener;
import emergency.ConfigChangedLog;
import app.session3.EventPauseController;
import app.session3.NewConfigLog;
import app.session3.OldConfigLog;
import app.session3.UpdatePropertiesLog;
import app.calls2.EmergencyCallPresenter;
import errors.ErrorMapper;
import download.EventBus;
import app.gateway.viewmodel.ConnectionGatewayHub;
import app.map3.PelleTiaResult;
import app.pelletia.PelleTiaViewModel;
import app.dispatch7.EmergencyInteractor;
import logging.Logger2;
import app.emergency6.DataView;
import app.emergency6.UserPropertiesView;
import app.map6.MapFeatureController;
import app.map7.MapFragment;
import app.sensor.MotionSensorSource;
import app.indoor2.OtherPositionsPresenter;
import app.pair.FloatIntPair;
import indoor.model.IndoorEmptyException;
import indoor.model.IndoorException;
import indoor.model.IndoorPositionContentCover;
import indoor.model.IndoorResult;
import indoor.model.UntrainedLocationException;
import data.positions.PositionRepository;
import app.profiles.LoadProfilesErrorLog;
import app.profiles.PostProfilesLog;
import app.profiles.UpdateUserProfilesLog;
import app.profiles.UserProfileRepositoryImpl;
import app.callgroup.EnableStateMessage;
import app.callgroup.PtvCallPresenter;
import resource.ResourceSubjects;
import screens.MediaFragment;
import app.tracking.UserLocationPresenter;
import app.connect.AppComponentHolder;
import app.valviro.check.FallTest;
import app.session.SessionManager;
import app.audio2.SoundControl;
import app.statetimer.log.State;
import app.worker.DefaultStatusMessageFeed;
import app.worker.LogInitEventSize;
import app.timer.IntervalTimerTask;
import unnamed.ValueMappers;
import app.dispatch6.ForceInstallLog;
import app.dispatch6.UpdateManager;
import app.session4.VideoCallController;
import app.callevents.VideoCallManager;
import app.braderel.CalriRenFeature;
import app.braderel.CalriRenFragment;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * onEmergencyEvent ignores type and always casts target to FallTest, so it works only for
 * instances built with a FallTest target.
 */
public final class DispatchingCallback implements io.reactivex.functions.Consumer, io.reactivex.functions.Predicate, EmergencyListener {
    /**
     * Selects the branch: test handles 12 and 13 and sends every other value to its default, while
     * accept sends any value it does not list (6, 22, 26 and anything above 29) to the
     * MediaFragment default.
     */
    public final int type;
    /**
     * Receiver of the branch's work; its runtime class must match the cast in the branch for type,
     * or the first call throws a ClassCastException.
     */
    public final Object target;

    /**
     * The pair is stored unchecked, so a mismatch shows up only when a callback runs.
     */
    public DispatchingCallback(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final boolean test(Object obj) {
        // Fallback result; no branch ever sets it, so each ternary below reduces to a plain
        // boolean test.
        boolean z = false;
        switch (this.type) {
            case 12:
                EmergencyCallPresenter emergencyCallPresenter = (EmergencyCallPresenter) this.target;
                DynamicCall it2 = (DynamicCall) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(emergencyCallPresenter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it2, "it");
                // An emitted call passes only if the presenter's call user repository reports the
                // current user at its channel.
                return emergencyCallPresenter.callUserRepository.isCurrentUserAtChannel(it2);
            case 13:
                Fragment fragment = (RemoteVideoControlFragmentCapture) this.target;
                Boolean it3 = (Boolean) obj;
                RemoteVideoControlFragmentCapture.Companion screenFinisher = RemoteVideoControlFragmentCapture.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it3, "it");
                // The Boolean is only null-checked; emissions pass only while the fragment still
                // has a view, so nothing downstream reaches a fragment whose view is gone.
                return fragment.getView() != null ? true : z;
            default:
                FloatIntPair floatIntPair = (FloatIntPair) this.target;
                Long it = (Long) obj;
                int i = MotionSensorSource.INITIAL;
                // A Long passes once it is strictly greater than the pair's count, e.g. with count
                // 3 the value 3 is dropped and 4 passes.
                return it.longValue() > floatIntPair.count ? true : z;
        }
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                IndoorPositionsRepoImpl indoorPositionsRepoImpl = (IndoorPositionsRepoImpl) this.target;
                IndoorResult indoorResult = (IndoorResult) obj;
                // Throws a NullPointerException at once if the branch was built without a target.
                Objects.requireNonNull(indoorPositionsRepoImpl);
                // Read before the success check but consulted only when the result is not a
                // success.
                IndoorException error = indoorResult.getError();
                if (indoorResult.isSuccess()) {
                    EventBus.verbose(ProcessPositionSuccessLog.INSTANCE);
                    IndoorPositionContentCover indoorPositionContentCover = (IndoorPositionContentCover) indoorResult.getValue();
                    if (indoorPositionContentCover != null) {
                        // Any non-null success value marks resolving as active, even when the
                        // position has no user id.
                        indoorPositionsRepoImpl.resolvingActive = true;
                        if (indoorPositionContentCover.getIndoorPosition().getUserId() != null) {
                            Integer levelId = indoorPositionContentCover.getIndoorPosition().getLevelId();
                            Integer locationId = indoorPositionContentCover.getIndoorPosition().getLocationId();
                            // The level-to-location pair is replaced only when the position has a
                            // user id and both ids are present; a partial position keeps the
                            // previous pair.
                            if (!(levelId == null || locationId == null)) {
                                indoorPositionsRepoImpl.lastResolvedLevelToLocation = new kotlin.Pair<>(levelId, locationId);
                            }
                        }
                        indoorPositionsRepoImpl.updatePosition(indoorPositionContentCover);
                    }
                    // After any success, including one with a null value, GPS updates are dropped
                    // when deep-map mode is on, GPS is disabled and deep map is active.
                    if (indoorPositionsRepoImpl.mapMode.isDeepMap() && !indoorPositionsRepoImpl.gpsEnabled && indoorPositionsRepoImpl.isDeepMapActive()) {
                        indoorPositionsRepoImpl.unSubscribeFromGpsPositions();
                        return;
                    }
                    return;
                } else if (error instanceof IndoorEmptyException) {
                    EventBus.verbose(ProcessPositionFailLog.INSTANCE);
                    indoorPositionsRepoImpl.resolvingActive = false;
                    if (indoorPositionsRepoImpl.mapMode == MapMode.DEEP_MAP && !indoorPositionsRepoImpl.gpsEnabled && indoorPositionsRepoImpl.isDeepMapActive()) {
                        indoorPositionsRepoImpl.subscribeToGpsPositions();
                        return;
                    }
                    return;
                } else if (error instanceof UntrainedLocationException) {
                    EventBus.info(ProcessPositionUntrainedLog.INSTANCE);
                    indoorPositionsRepoImpl.resolvingActive = false;
                    indoorPositionsRepoImpl.stopSelfUpdates();
                    return;
                } else {
                    return;
                }
            case 1:
                OtherPositionsPresenter otherPositionsPresenter = (OtherPositionsPresenter) this.target;
                IndoorPositionContentCover p0 = (IndoorPositionContentCover) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(otherPositionsPresenter, "this$0");
                // Each position is forwarded unchanged to the presenter's subject.
                otherPositionsPresenter.otherPositionsSubject.onNext(p0);
                return;
            case 2:
                UserPropertiesView userPropertiesView = (UserPropertiesView) this.target;
                kotlin.Triple triple = (kotlin.Triple) obj;
                Logger2.debug("a", "bindView subscribe");
                // The triple carries the properties, an int passed to the view with them, and a
                // flag that decides whether they are overridden.
                LwpUserProperties lwpUserProperties = (LwpUserProperties) triple.getFirst();
                int intValue = ((Integer) triple.getSecond()).intValue();
                // A false flag replaces the properties with a modified copy before they are shown.
                if (!((Boolean) triple.getThird()).booleanValue()) {
                    // The copy keeps every field except the eighth constructor argument, which is
                    // forced to Boolean.FALSE, and a null position, which becomes a Position built
                    // from zeros and nulls, so this path never hands the view a null position.
                    lwpUserProperties = new LwpUserProperties(lwpUserProperties.getId(), lwpUserProperties.getCreatedAt(), lwpUserProperties.getUpdatedAt(), lwpUserProperties.getUserId(), lwpUserProperties.getServerId(), lwpUserProperties.getLastSensorCheck(), lwpUserProperties.getSensorCheckError(), Boolean.FALSE, lwpUserProperties.getActive(), lwpUserProperties.getPanicCallEnabled(), lwpUserProperties.getPanicSmsEnabled(), lwpUserProperties.getPanicEmailEnabled(), lwpUserProperties.getPanicPhoneNumber(), lwpUserProperties.getEmergencySmsPhone(), lwpUserProperties.getPanicEmailAdress(), lwpUserProperties.getWarningTimer(), lwpUserProperties.getPeriodicCheckEnabled(), lwpUserProperties.getPeriodicAlarmDuration(), lwpUserProperties.getDradaVoEnabled(), lwpUserProperties.getNfcDradaVo(), lwpUserProperties.getNfcConfirmDradaVo(), lwpUserProperties.getTiltTimer(), lwpUserProperties.getDegreeLimit(), lwpUserProperties.getTrackMovementEnabled(), lwpUserProperties.getInactivityTimer(), lwpUserProperties.getImpactDetectionEnabled(), lwpUserProperties.getImpactThreshold(), lwpUserProperties.getImpactTime(), lwpUserProperties.getBatteryEmergencyCallEnabled(), lwpUserProperties.getBatteryLevelMonitor(), lwpUserProperties.getBatteryLevelAlarm(), lwpUserProperties.getBatteryLevelWarning(), lwpUserProperties.getDisconnectMonitor(), lwpUserProperties.getConnectMonitor(), lwpUserProperties.getCalriRenCheckTime(), lwpUserProperties.getFallDetectionEnabled(), lwpUserProperties.getFallThreshold(), lwpUserProperties.getFallTime(), lwpUserProperties.getDisableOnCharging(), lwpUserProperties.getEnableGpsTest(), lwpUserProperties.getEnableBluetoothTest(), lwpUserProperties.getEnableWifiTest(), lwpUserProperties.getSensorCheckPeriod(), lwpUserProperties.getPosition() == null ? new Position(0, null, 0L, 0, 0, 0.0, 0.0, 0, null, 0.0, Double.valueOf(0.0), 0.0, Double.valueOf(0.0)) : lwpUserProperties.getPosition(), lwpUserProperties.getEnableGsmTest(), lwpUserProperties.getVehicle());
                    // In the same case the int is reset, e.g. a triple of (props, 5, false)
                    // reaches the view as (copy, 0).
                    intValue = 0;
                }
                // Logs getEnabled after any override, so it reflects what the view is about to
                // show.
                Logger2.info("lonewworkerfeature", ValueMappers.newStringBuilder("LwpPresenter getEnabled->").append(lwpUserProperties.getEnabled()).toString());
                userPropertiesView.showUserProperties(lwpUserProperties, intValue);
                return;
            case 3:
                PositionRepository positionRepository = (PositionRepository) this.target;
                Long it = (Long) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(positionRepository, "this$0");
                // Each tick re-applies updatePosition to every stored position and ignores the
                // tick value; the subject must already hold a map, or checkNotNull throws.
                Object positions = positionRepository.positionsSubject.getValue();
                kotlin.jvm.internal.Intrinsics.checkNotNull(positions);
                // ConcurrentHashMap iterators are weakly consistent, so changes made to the map
                // during updatePosition do not throw ConcurrentModificationException here.
                Iterator it2 = ((ConcurrentHashMap) positions).values().iterator();
                while (it2.hasNext()) {
                    Position position = (Position) it2.next();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(position, "it");
                    positionRepository.updatePosition(position);
                }
                return;
            case 4:
                MapFeatureController mapFeatureController = (MapFeatureController) this.target;
                Boolean it3 = (Boolean) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapFeatureController, "this$0");
                // The computed source features and the stored features are each pushed to their
                // GeoJSON source, but only when both the collection and its source are non-null;
                // the Boolean value is ignored.
                FeatureCollection sourceFeatures = mapFeatureController.getSourceFeatures();
                if (sourceFeatures != null) {
                    GeoJsonSource geoJsonSource = mapFeatureController.getGeoJsonSource();
                    if (geoJsonSource != null) {
                        geoJsonSource.setGeoJson(sourceFeatures);
                    }
                }
                FeatureCollection featureCollection = mapFeatureController.features;
                if (featureCollection != null) {
                    GeoJsonSource geoJsonSource2 = mapFeatureController.source;
                    if (geoJsonSource2 != null) {
                        geoJsonSource2.setGeoJson(featureCollection);
                        return;
                    }
                    return;
                }
                return;
            case 5:
                MapFragment mapFragment = (MapFragment) this.target;
                Long l = (Long) obj;
                int i3 = MapFragment.$stable;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapFragment, "this$0");
                // Each timer tick re-centres the map; the Long is ignored.
                mapFragment.centerMap();
                return;
            case 7:
                UserLocationPresenter userLocationPresenter = (UserLocationPresenter) this.target;
                io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userLocationPresenter, "this$0");
                // Runs on subscription: the Disposable is ignored and the presenter's observer is
                // registered once per subscribe.
                AppComponentHolder.registerObserver(userLocationPresenter.observer);
                return;
            // All images in the emitted map are added to the target map Style.
            case 8:
                ((com.mapbox.mapboxsdk.maps.Style) this.target).addImages((HashMap) obj);
                return;
            case 9:
                Context context = (Context) this.target;
                Throwable it4 = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "$context");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it4, "it");
                // Error handler: the throwable is sent to Crashlytics only when crash reporting is
                // enabled.
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(it4);
                }
                LogWriter logWriter = Logger2.logWriter;
                PrintWriter writer = logWriter.writer;
                // The file log is written only when the log writer has an open PrintWriter; the
                // millisecond-timestamped stack trace is written before close and rotate, so it
                // goes into the file being closed.
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(it4));
                    logWriter.close();
                    logWriter.rotate();
                    (logWriter.rotateThread = new Thread(new BackgroundTask(logWriter, it4, 0))).start();
                    // After rotation a background thread is started with the writer and the
                    // throwable, and the byte counter starts again from 0.
                    logWriter.bytesWritten = 0L;
                }
                // Whatever the logging outcome, the trace is printed and a short toast with the
                // migration settings error string is shown.
                it4.printStackTrace();
                ContextUtilsKt.showToastResId(context, R.string.migration_settings_error, 0);
                return;
            case 10:
                PtvCallPresenter ptvCallPresenter = (PtvCallPresenter) this.target;
                State state = (State) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ptvCallPresenter, "this$0");
                // Every state is logged first, including states that play no sound.
                EventBus.info(new EnableStateMessage(state));
                // Checks run in order, so the first matching type decides; every audible branch
                // uses sound id 14 and differs only in the two flags.
                if (state instanceof PtvCallStateMachineImpl.SessionStarted) {
                    SoundControl callInteractor = ptvCallPresenter.getSoundControl();
                    if (callInteractor != null) {
                        callInteractor.playSound(14, false, false);
                        return;
                    }
                    return;
                } else if ((state instanceof PtvCallStateMachineImpl.SessionIncomingRinging) || (state instanceof PtvCallStateMachineImpl.SessionOutgoingCall)) {
                    return;
                } else {
                    // Outgoing ringing plays with both flags true, while session started and
                    // session states play with both false.
                    if (state instanceof PtvCallStateMachineImpl.SessionOutgoingRinging) {
                        SoundControl callInteractor2 = ptvCallPresenter.getSoundControl();
                        if (callInteractor2 != null) {
                            callInteractor2.playSound(14, true, true);
                            return;
                        }
                        return;
                    } else if (state instanceof SessionManager.SessionState) {
                        SoundControl callInteractor3 = ptvCallPresenter.getSoundControl();
                        if (callInteractor3 != null) {
                            callInteractor3.playSound(14, false, false);
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                }
            // The Boolean goes straight to the call manager's emergency init.
            case 11:
                ((PtvCallManager) this.target).onEmergencyInit((Boolean) obj);
                return;
            case 14:
                ResetPasswordActivity resetPasswordActivity = (ResetPasswordActivity) this.target;
                Integer it5 = (Integer) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resetPasswordActivity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it5, "it");
                int i4 = ResetPasswordActivity.$stable;
                // The emitted result code is stored on the activity.
                resetPasswordActivity.setLastResult(it5.intValue());
                return;
            case 15:
                DefaultStatusMessageFeed defaultStatusMessageFeed = (DefaultStatusMessageFeed) this.target;
                List it6 = (List) obj;
                List<Event> initialEvents = DefaultStatusMessageFeed.EVENTS;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(defaultStatusMessageFeed, "this$0");
                EventBus.info(new LogInitEventSize(it6));
                // A null list throws here, before the field or the subject is touched.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it6, "it");
                // The list is stored in the field before it is emitted, so subscribers that read
                // statusMessages see the same list they receive.
                defaultStatusMessageFeed.statusMessages = it6;
                defaultStatusMessageFeed.statusMessagesSubject.onNext(it6);
                return;
            case 16:
                ((Filter) this.target).filter((String) obj);
                return;
            case 17:
                UserProfileRepositoryImpl userProfileRepositoryImpl = (UserProfileRepositoryImpl) this.target;
                UserProfilesResponse userProfilesResponse = (UserProfilesResponse) obj;
                UserProfileRepositoryImpl.Companion companion = UserProfileRepositoryImpl.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userProfileRepositoryImpl, "this$0");
                EventBus.verbose(new UpdateUserProfilesLog(userProfilesResponse));
                List userProfiles = userProfilesResponse.getUserProfiles();
                // A null profile list counts as empty, so a successful empty response still
                // re-emits the cached profiles.
                if (userProfiles == null) {
                    userProfiles = kotlin.collections.EmptyList.INSTANCE;
                }
                // On success, response profiles replace cached ones with the same user id and all
                // others are kept.
                if (userProfilesResponse.getSuccess()) {
                    // User ids from the response, sized from the list when its size is known and
                    // otherwise from a default of 10.
                    ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(userProfiles, 10));
                    Iterator iterator = userProfiles.iterator();
                    while (iterator.hasNext()) {
                        arrayList.add(Integer.valueOf(((UserProfile) iterator.next()).getUserId()));
                    }
                    List list1;
                    // With no cached value the merge starts from an empty list, so the first
                    // response becomes the whole list.
                    if (userProfileRepositoryImpl.userProfilesSubject.hasValue()) {
                        Object value = userProfileRepositoryImpl.userProfilesSubject.getValue();
                        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
                        ArrayList arrayList2 = new ArrayList();
                        for (Object item : (Iterable) value) {
                            // getUserId is boxed to Integer for contains, so ids are compared by
                            // value.
                            if (!arrayList.contains(((UserProfile) item).getUserId())) {
                                arrayList2.add(item);
                            }
                        }
                        list1 = kotlin.collections.CollectionsKt.toMutableList(arrayList2);
                    } else {
                        list1 = new ArrayList();
                    }
                    // Response profiles go after the kept ones, e.g. cached ids 1, 2, 4 and
                    // response ids 2, 3 give 1, 4, 2, 3.
                    list1.addAll(userProfiles);
                    EventBus.verbose(new PostProfilesLog(list1));
                    userProfileRepositoryImpl.userProfilesSubject.onNext(list1);
                    return;
                }
                // A failed response is only logged and the cached profiles stay as they were.
                EventBus.info(new LoadProfilesErrorLog(userProfilesResponse));
                return;
            case 18:
                UpdateManager updateManager = (UpdateManager) this.target;
                kotlin.Pair pair = (kotlin.Pair) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(updateManager, "this$0");
                // The first value is the forced-install flag and the second is the String passed
                // to the download.
                boolean booleanValue = (Boolean) pair.getFirst();
                String b2 = (String) pair.getSecond();
                EventBus.info(new ForceInstallLog(booleanValue, b2));
                io.reactivex.subjects.BehaviorSubject<Resource<kotlin.Pair<Boolean, String>>> behaviorSubject = updateManager.versionResultsSubject;
                Boolean bool = booleanValue;
                // The pair is posted as a success whatever the flag, so observers see every check
                // result.
                ResourceSubjects.postSuccess(behaviorSubject, new kotlin.Pair<>(bool, b2));
                // Only a forced install acts further: with permissions it announces the update and
                // starts the download, and without them it only announces the failure.
                if (booleanValue) {
                    if (updateManager.permissionController.hasPermissions()) {
                        String string = updateManager.context.getString(R.string.update_start);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "context.getString(com.ta…cy.R.string.update_start)");
                        updateManager.speak(string);
                        updateManager.startForceDownload(b2);
                        return;
                    }
                    String string2 = updateManager.context.getString(R.string.update_failed_permissions);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "context.getString(com.ta…pdate_failed_permissions)");
                    updateManager.speak(string2);
                    return;
                }
                return;
            case 19:
                VideoCallController videoCallController = (VideoCallController) this.target;
                State state2 = (State) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoCallController, "this$0");
                // States are checked in order and the first match decides; sound id 14 is shared
                // with the PTV call branch.
                if (state2 instanceof VideoCallManager.ActiveCallState) {
                    SoundControl callManager = videoCallController.getCallManager();
                    if (callManager != null) {
                        // An active call plays the sound once with both flags false and turns the
                        // tone off.
                        callManager.playSound(14, false, false);
                    }
                    SoundControl callManager2 = videoCallController.getCallManager();
                    if (callManager2 != null) {
                        callManager2.setTone(false);
                        return;
                    }
                    return;
                } else if (state2 instanceof VideoCallManager.IncomingCallState) {
                    SoundControl callManager3 = videoCallController.getCallManager();
                    if (callManager3 != null) {
                        callManager3.setTone(true);
                        return;
                    }
                    return;
                } else if (state2 instanceof VideoCallManager.PendingCallState) {
                    return;
                } else {
                    // An outgoing call plays with both flags true and leaves the tone as it is.
                    if (state2 instanceof VideoCallManager.OutgoingCallState) {
                        SoundControl callManager4 = videoCallController.getCallManager();
                        if (callManager4 != null) {
                            callManager4.playSound(14, true, true);
                            return;
                        }
                        return;
                    } else if (state2 instanceof SessionManager.SessionState) {
                        SoundControl callManager5 = videoCallController.getCallManager();
                        if (callManager5 != null) {
                            callManager5.playSound(14, false, false);
                        }
                        SoundControl callManager6 = videoCallController.getCallManager();
                        if (callManager6 != null) {
                            callManager6.setTone(false);
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                }
            case 20:
                CalriRenFeature calriRenFeature = (CalriRenFeature) this.target;
                Boolean it7 = (Boolean) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(calriRenFeature, "this$0");
                // Any emission opens the main activity; the Boolean is ignored.
                calriRenFeature.openMainActivity();
                return;
            case 21:
                CalriRenFragment calriRenFragment = (CalriRenFragment) this.target;
                Integer it8 = (Integer) obj;
                String tag = CalriRenFragment.TAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(calriRenFragment, "this$0");
                // getActivity returns null once the fragment is detached, and the emission is then
                // dropped.
                ComponentActivity activity = calriRenFragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            case 23:
                IntervalTimerTask intervalTimerTask = (IntervalTimerTask) this.target;
                Long it9 = (Long) obj;
                // Each tick raises a periodic-check emergency event on the task's listener; the
                // Long count is ignored.
                intervalTimerTask.listener.onEmergencyEvent(EmergencyEventType.PERIODIC_CHECK);
                return;
            case 24:
                EmergencyInteractor emergencyInteractor = (EmergencyInteractor) this.target;
                LwpUserProperties it10 = (LwpUserProperties) obj;
                int i2 = EmergencyInteractor.$stable;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(emergencyInteractor, "this$0");
                EventPauseController eventPauseController = emergencyInteractor.eventBus;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it10, "it");
                // Null fields fall back to false, 0 or 0.0f; degree limit is read through intValue
                // and widened to float, and the inactivity and tilt timers are read through
                // intValue and widened to long, so any fractional part is dropped.
                DetectorProperties detectorProperties = new DetectorProperties(it10.isLwpPermitted(), it10.getBatteryLevelMonitor() == null ? false : it10.getBatteryLevelMonitor().booleanValue(), it10.getBatteryLevelWarning() == null ? 0 : it10.getBatteryLevelWarning().intValue(), it10.getBatteryLevelAlarm() == null ? 0 : it10.getBatteryLevelAlarm().intValue(), it10.getDisableOnCharging(), it10.getFallDetectionEnabled() == null ? false : it10.getFallDetectionEnabled().booleanValue(), it10.getFallThreshold() == null ? 0.0f : it10.getFallThreshold().floatValue(), it10.getFallTime() == null ? 0 : it10.getFallTime().intValue(), it10.getTrackMovementEnabled() == null ? false : it10.getTrackMovementEnabled().booleanValue(), it10.getInactivityTimer() == null ? 0L : it10.getInactivityTimer().intValue(), it10.getDradaVoEnabled() == null ? false : it10.getDradaVoEnabled().booleanValue(), it10.getDegreeLimit() == null ? 0.0f : it10.getDegreeLimit().intValue(), it10.getTiltTimer() == null ? 0L : it10.getTiltTimer().intValue(), it10.getPeriodicCheckEnabled() == null ? false : it10.getPeriodicCheckEnabled().booleanValue(), it10.getPeriodicAlarmDuration() == null ? 0 : it10.getPeriodicAlarmDuration().intValue());
                Objects.requireNonNull(eventPauseController);
                EventBus.info(new UpdatePropertiesLog(detectorProperties, eventPauseController));
                EventBus.verbose(new OldConfigLog(eventPauseController));
                EventBus.verbose(new NewConfigLog(detectorProperties));
                // Detectors are rewired only when the new properties differ by equals from the
                // current ones: the connector's subscriptions are replaced with fresh ones from
                // the sensor source, and stopped is set so the start below always runs after a
                // change.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(detectorProperties, eventPauseController.getCurrentUser())) {
                    eventPauseController.setCurrentUser(detectorProperties);
                    EventBus.info(new ConfigChangedLog(detectorProperties));
                    SwitchingCallback dispatchingCallback2 = new SwitchingCallback(eventPauseController, 21);
                    eventPauseController.getConnector().clear();
                    eventPauseController.getConnector().addAll(eventPauseController.getSensorSource().observe(detectorProperties, dispatchingCallback2));
                    eventPauseController.setStopped(true);
                }
                // Unchanged properties also restart the controller if it is currently stopped.
                if (eventPauseController.getStopped()) {
                    eventPauseController.start();
                    return;
                }
                return;
            case 25:
                DataView dataView = (DataView) this.target;
                ArmState armState = (ArmState) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dataView, "$view");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(armState, "state");
                // The arm state is forwarded to the captured view.
                dataView.onDataReceived(armState);
                return;
            case 27:
                ConnectionGatewayHub connectionGatewayHub = (ConnectionGatewayHub) this.target;
                PelleTiaResult pelleTiaResult = (PelleTiaResult) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connectionGatewayHub, "this$0");
                // Only the value from getPelleTia reaches the status poller.
                connectionGatewayHub.statusPoller.updatePelleTia2(pelleTiaResult.getPelleTia());
                return;
            case 28:
                PelleTiaViewModel pelleTiaViewModel = (PelleTiaViewModel) this.target;
                Throwable throwable = (Throwable) obj;
                int i7 = PelleTiaViewModel.$stable;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pelleTiaViewModel, "this$0");
                io.reactivex.subjects.BehaviorSubject<Object> resultSubject = pelleTiaViewModel.resultSubject;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(throwable, "it");
                // Errors are mapped to a value and emitted with onNext, so this path does not
                // terminate the subject and later results can still be emitted.
                resultSubject.onNext(ErrorMapper.mapError(throwable, null));
                return;
            case 29:
                // The service's stop (ShutdownTask), on the main thread as StartupTask's media
                // engine start: the sound pool built at the start is released.
                ((app.connect.ServiceContainer) this.target).getMediaEngine().release();
                return;
            default:
                MediaFragment mediaFragment = (MediaFragment) this.target;
                Integer it11 = (Integer) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mediaFragment, "this$0");
                // Default branch, also reached by any unlisted type: the media view is stopped and
                // the fragment's subscription is disposed if one exists; the Integer is ignored.
                mediaFragment.getBinding().mediaView.stop();
                io.reactivex.disposables.Disposable subscription = mediaFragment.subscription;
                if (subscription != null) {
                    subscription.dispose();
                }
                return;
        }
    }

    @Override
    public final void onEmergencyEvent(EmergencyEventType emergencyEventType) {
        FallTest fallTest = (FallTest) this.target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fallTest, "this$0");
        fallTest.subject.onNext(new TestResult(SensorCheckStep.FALL, -1));
        fallTest.subject.onComplete();
    }
}
