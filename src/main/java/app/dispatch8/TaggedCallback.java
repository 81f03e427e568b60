/*
 * Routes RxJava callbacks to many app components through one class, where the int tag fixed at
 * construction selects which branch runs and how the target and the incoming value are cast. As a
 * BiFunction it always builds a LevelTree from a building/floor/subfloor tree and a list of
 * expanded ids. As a Consumer it dispatches by tag to update views, subjects, caches, call sounds,
 * map layers, sensor-check screens or an APK installation. As a Predicate it reports a scanning
 * flag or a feature's enabled state. Only the two final fields are kept, so every effect lands on
 * the target, whose runtime type must match what the tag's branch casts it to.
 */
package app.dispatch8;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.connect.AppComponentHolder;

import indoor.beacons.BeaconScanner;

import app.call.flow.BrideVelController;

import app.videocall.state.DialogViewModel;

import app.call.events.CallLoggerProvider;
import app.call.events.PtvMCallPresenter;
import app.call.events.IncomingCallAcceptedInit;

import bridevel.BrideVel;

import app.call.control.BaseCallController;

import app.emergency.call.CallStateActions;

import app.call.model.CallUserState;

import call2.CallView;
import app.controller.PlaybackState;

import app.channel.ChannelManager;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType;
import com.norvivex.connectiongateway.retrofit.indoor.dto.BeaconMeasureValue;
import com.norvivex.connectiongateway.retrofit.map.dto.Position;
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalItem;
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalsResponse;
import com.norvivex.flex.features.indoor.common_entities.dto.BeaconsMeasured;
import com.norvivex.flex.features.user_list.presentation.UserListViewModel;
import com.norvivex.flex.valviro.mvp.tests.beans.SensorCheckStep;
import com.norvivex.flex.valviro.mvp.tests.beans.TestResult;

import app.indoor2.DeepMapPresenter;

import app.config.ConfigHelper;

import detectors.EmergencyListener;

import app.calls2.EmergencyCallPresenter;
import emergencycall.EmergencyStateLog;

import fstree.FsBuilding;
import fstree.FsFloor;
import fstree.FsSubfloor;
import fstree.FsTreeEntity;
import fstree.IdGenerator;

import app.renrarex.RenraRexView;

import app.bridevel.BrideVelPlugin;

import indoor.model.TempScanResult;
import indoor.model.DeepMapDetails;
import indoor.model.DeepMapHomeData;
import indoor.model.DeepMapPresets;
import indoor.model.IndoorResult;

import app.functions.DeepMapDetailsLog;

import features.indoor.view.IndoorMarkersView;

import userprofile.UserProfileInteractor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.missedcalls.UserActionJournalManager;

import kotlin.collections.CollectionsKt;

import galrolix.TeloTe390Receiver;

import app.bravibex.BraviBexPresenter;

import logging.Logger2;

import logging.AppLog;

import app.solvenia.ValviRoFeature;

import app.filecache.MapFeatureBuilder;

import app.map5.MapPresenter;
import app.map5.ViewStopAction;


import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import app.dispatch.WifiBeaconScanner;

import data.positions.PositionRepository;

import app.config.UserProfile2;

import app.model.ProfileBase;

import app.fenbetec.CallState;

import app.callbacks6.LogInitUsers;
import app.callbacks6.PttCallController;

import app.ptt6.ElmeVia;

import app.callgroup.PtvCallPresenter;
import ptvcall.TargetBusyLog;

import app.route.RouteListener;

import app.valviro.test.SensorCheckPresenter;
import app.valviro.test.SensorCheckStopAction;

import app.valviro.check.SensorTest;

import app.features2.SensorTestFragment;

import app.session.SessionController;

import app.shortcuts.ShortcutDependencies;

import app.audio2.SoundControl;

import app.feature3.FeatureWrapper;

import treeui.BuildingNode;
import treeui.FloorNode;
import treeui.LevelTree;
import treeui.SubfloorNode;

import app.dispatch6.ApkUriLog;
import app.dispatch6.DownloadFinishLog;
import app.dispatch6.InstallFailureDetailLog;
import app.dispatch6.InstallFailureLog;
import app.dispatch6.InstallSdkLog;
import app.dispatch6.UpdateManager;

import userlist2.InvalidateMenuLabel;
import userlist2.UserListFragment;

import app.selection.StateHolder;

import app.map.style.MapboxUserItem;
import app.map.style.UserLayerController;

import app.users2.UserManager;

import app.ui.ContextUtilsKt;

import ptv.call.video.CallViewModel;
import ptv.call.video.InitCameraLog;

public final class TaggedCallback implements BiFunction, Consumer, Predicate {
    /**
     * Selects the branch in accept and test, while apply ignores it. A tag with no case of its own
     * falls to the default branch, which in accept treats the target as an EmergencyListener and
     * in test as a ValviRoFeature.
     */
    public final int tag;
    /**
     * Receives the effect of every branch; a target of the wrong type for the tag makes the
     * branch's cast throw ClassCastException.
     */
    public final Object target;

    /**
     * The tag is fixed at construction. The same instance may be passed where a BiFunction, f or p_2 is
     * expected, and each method reads the tag independently.
     */
    public TaggedCallback(Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    @Override // io.reactivex.functions.BiFunction
    public final Object apply(Object fsTree, Object expandedIds) {
        // Whatever the tag, the target must be the level-tree view model. expandedIds is the list
        // of node ids currently expanded, and it is searched with contains for each floor and each
        // building.
        LevelTreeViewModel viewModel = (LevelTreeViewModel) this.target;
        FsTreeEntity fsTreeEntity = (FsTreeEntity) fsTree;
        List list = (List) expandedIds;
        // Precondition: the view model's idGenerator must be set, otherwise NullPointerException
        // is thrown before any node is built. The ids below come from the IdGenerator companion
        // instance.
        Objects.requireNonNull(viewModel.idGenerator);
        List<FsBuilding> buildings = fsTreeEntity.buildings;
        // collectionSizeOrDefault sizes each list to its source's size, or to 10 when the source
        // is not a Collection.
        ArrayList<BuildingNode> buildingNodes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(buildings, 10));
        for (FsBuilding building : buildings) {
            int buildingId = building.id;
            List<FsFloor> floors = building.floors;
            ArrayList<FloorNode> floorNodes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(floors, 10));
            for (FsFloor floor : floors) {
                int floorId = floor.id;
                List<FsSubfloor> subfloors = floor.subfloors;
                ArrayList<SubfloorNode> subfloorNodes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(subfloors, 10));
                for (FsSubfloor subfloor : subfloors) {
                    int subfloorId = subfloor.id;
                    String name = subfloor.name.invoke();
                    boolean checked = subfloor.isChecked.invoke().booleanValue();
                    // A subfloor node carries its checked state as the entity reports it but no
                    // expanded flag, because only floors and buildings are looked up in the
                    // expanded list.
                    subfloorNodes.add(new SubfloorNode(subfloorId, name, checked, IdGenerator.Companion.INSTANCE.idOf(subfloor)));
                }
                // A floor that requires all subfloors counts as checked only when every subfloor is checked
                boolean floorChecked = false;
                if (floor.isChecked.invoke().booleanValue()) {
                    boolean allSubfloorsChecked = true;
                    // Example: for a checked floor with requiresAllSubfloors set and subfloors
                    // checked true then false, the loop breaks at the second and the floor ends
                    // unchecked. With no subfloors the loop finds nothing and the floor stays
                    // checked. Without the flag, a checked floor stays checked whatever its
                    // subfloors are.
                    if (floor.requiresAllSubfloors) {
                        for (FsSubfloor subfloor : floor.subfloors) {
                            if (!subfloor.isChecked.invoke().booleanValue()) {
                                allSubfloorsChecked = false;
                                break;
                            }
                        }
                    }
                    floorChecked = allSubfloorsChecked;
                }
                IdGenerator.Companion idGenerator = IdGenerator.Companion.INSTANCE;
                // A floor node holds its id, its subfloor nodes, the derived checked state,
                // whether its generated id is in the expanded list, and that id itself.
                floorNodes.add(new FloorNode(floorId, subfloorNodes, floorChecked, list.contains(idGenerator.idOf(floor)), idGenerator.idOf(floor)));
            }
            IdGenerator.Companion idGenerator = IdGenerator.Companion.INSTANCE;
            // Buildings get no checked state, only the expanded flag and the id. The tree keeps
            // the input order of buildings, floors and subfloors.
            buildingNodes.add(new BuildingNode(buildingId, floorNodes, list.contains(idGenerator.idOf(building)), idGenerator.idOf(building)));
        }
        return new LevelTree(buildingNodes);
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.tag) {
            case 1: {
                RenraRexView view = (RenraRexView) this.target;
                List list = (List) obj;
                // Tag 1 hands the received list straight to the view's setButtons.
                view.setButtons(list);
                return;
            }
            case 2: {
                BrideVelPlugin plugin = (BrideVelPlugin) this.target;
                BrideVel.CallState state = (BrideVel.CallState) obj;
                // A null state maps to -1, and a state the mapping table gives no case for also
                // falls through, so both leave the plugin untouched. Cases 1, 2 and 3 update
                // sounds and the contacts display before emitting on stateSubject.
                switch (state == null ? -1 : BrideVelPlugin.Mappings.callStates[state.ordinal()]) {
                    case 1: {
                        SessionController sessionController = plugin.getCapabilities();
                        Object callState = sessionController != null ? sessionController.getState() : null;
                        // Only an outgoing or incoming controller state emits a CallState. Any
                        // other state, or a missing session controller, emits nothing, yet busy is
                        // still shown below.
                        if (callState instanceof BrideVelController.OutgoingCallState) {
                            SoundControl settingsRepo = plugin.getSettingsRepo();
                            if (settingsRepo != null) {
                                settingsRepo.playSound(14, true, true);
                            }
                            plugin.stateSubject.onNext(CallState.OUTGOING);
                        } else if (callState instanceof BrideVelController.IncomingCallState) {
                            SoundControl settingsRepo = plugin.getSettingsRepo();
                            if (settingsRepo != null) {
                                settingsRepo.setTone(true);
                            }
                            plugin.stateSubject.onNext(CallState.INCOMING);
                        }
                        // Reached for outgoing, incoming and any other controller state alike, so
                        // the contacts repository must be non-null here.
                        plugin.getContactsRepo().showBusy();
                        break;
                    }
                    case 2: {
                        // For an active call, the channel manager is notified, the tone is turned
                        // off and the secondary sound event is posted. Only then is ACTIVE
                        // emitted, so subscribers get the state after the audio steps have run.
                        ChannelManager channelManager = plugin.getFeatureFlags();
                        if (channelManager != null) {
                            channelManager.onCallStateChanged(BrideVel.CallState.ACTIVE);
                        }
                        SoundControl settingsRepo = plugin.getSettingsRepo();
                        if (settingsRepo != null) {
                            settingsRepo.setTone(false);
                        }
                        SoundControl settingsRepo2 = plugin.getSettingsRepo();
                        if (settingsRepo2 != null) {
                            settingsRepo2.postSecondaryEvent(14);
                        }
                        plugin.stateSubject.onNext(CallState.ACTIVE);
                        break;
                    }
                    case 3: {
                        // An ended call takes the same audio steps as the active case, then calls
                        // showFailed on the contacts repository before CLOSED is emitted.
                        ChannelManager channelManager = plugin.getFeatureFlags();
                        if (channelManager != null) {
                            channelManager.onCallStateChanged(BrideVel.CallState.ENDED);
                        }
                        SoundControl settingsRepo = plugin.getSettingsRepo();
                        if (settingsRepo != null) {
                            settingsRepo.setTone(false);
                        }
                        SoundControl settingsRepo2 = plugin.getSettingsRepo();
                        if (settingsRepo2 != null) {
                            settingsRepo2.postSecondaryEvent(14);
                        }
                        plugin.getContactsRepo().showFailed();
                        plugin.stateSubject.onNext(CallState.CLOSED);
                        break;
                    }
                }
                return;
            }
            case 3: {
                CallView view = (CallView) this.target;
                PlaybackState playbackState = (PlaybackState) obj;
                view.setCallState(playbackState);
                return;
            }
            case 4: {
                IndoorMarkersView view = (IndoorMarkersView) this.target;
                kotlin.Pair pair = (kotlin.Pair) obj;
                DeepMapDetails details = (DeepMapDetails) pair.getFirst();
                DeepMapHomeData data = (DeepMapHomeData) pair.getSecond();
                Logger2.info(new DeepMapDetailsLog(details, data));
                DeepMapPresets deepMapPresets = DeepMapPresets.INSTANCE;
                // When the received home data equals the preset's unset home, the marker falls
                // back to the home coordinates stored in the map details. Otherwise the received
                // home data is used. Both paths use the details' file URI.
                if (!Objects.equals(data, DeepMapPresets.INSTANCE.getUnsetHome())) {
                    view.addMarker(details.getFileUri(), data.getHomeLat(), data.getHomeLon(), data.getHomeZ());
                } else {
                    String uri = details.getFileUri();
                    DeepMapHomeData homeData = details.getHomeData();
                    view.addMarker(uri, homeData.getHomeLat(), homeData.getHomeLon(), homeData.getHomeZ());
                }
                return;
            }
            case 5: {
                BeaconScanner scanner = (BeaconScanner) this.target;
                IndoorResult result = (IndoorResult) obj;
                // Failed results are passed on unchanged and skip both the timestamp and the
                // beacon map updates.
                if (result.isFailure()) {
                    scanner.beaconsSubject.onNext(result);
                    return;
                }
                // The time is stamped before the beacons are stored, so the elapsed time checked
                // below is measured from this moment.
                scanner.bleCreatedMillis = System.currentTimeMillis();
                BeaconsMeasured measured = (BeaconsMeasured) result.getValue();
                if (measured != null) {
                    Map beacons = measured.getBeacons();
                    if (beacons != null) {
                        for (Map.Entry entry : (Set<Map.Entry>) beacons.entrySet()) {
                            String beaconId = (String) entry.getKey();
                            BeaconMeasureValue value = (BeaconMeasureValue) entry.getValue();
                            // Each beacon id keeps only its latest measurement. The first
                            // TempScanResult value is the larger of defaultDelayMillis and the
                            // window in milliseconds; for example, windowSeconds 5 and
                            // defaultDelayMillis 3000 give max(3000, 5000) = 5000.
                            scanner.bleBeacons.put(beaconId, new TempScanResult(Math.max(scanner.defaultDelayMillis, java.util.concurrent.TimeUnit.SECONDS.toMillis(scanner.windowSeconds)), value.getBeaconCode(), value.getSignalLevel(), value.getBeaconType(), value.getBatteryLevel()));
                        }
                    }
                }
                // There are three outcomes. The raw result may be forwarded. The collected beacons
                // may be emitted once at least defaultDelayMillis have passed since
                // lastResetMillis. Otherwise collectBleBeacons is called without emitting its
                // return value.
                if (System.currentTimeMillis() - scanner.bleCreatedMillis > scanner.windowSeconds) {
                    scanner.beaconsSubject.onNext(result);
                } else if (System.currentTimeMillis() - scanner.lastResetMillis >= scanner.defaultDelayMillis) {
                    scanner.beaconsSubject.onNext(scanner.collectBleBeacons());
                } else {
                    scanner.collectBleBeacons();
                }
                return;
            }
            case 7: {
                DeepMapPresenter presenter = (DeepMapPresenter) this.target;
                Map map = (Map) obj;
                Iterable values = map.values();
                ArrayList downloaded = new ArrayList();
                for (Object value : values) {
                    // Every map value must be a non-null Boolean, and only the true ones are
                    // counted.
                    if ((Boolean) value) {
                        downloaded.add(value);
                    }
                }
                // The error shows when any value is false, while an empty map gives 0 == 0 and no
                // error. Example: three entries with one false count 2 of 3, which triggers the
                // error.
                if (downloaded.size() != map.size()) {
                    presenter.showDownloadError();
                }
                return;
            }
            case 8:
                ((io.reactivex.subjects.PublishSubject) this.target).onNext((Position) obj);
                return;
            case 9: {
                PositionRepository repository = (PositionRepository) this.target;
                Position position = (Position) obj;
                repository.updatePosition(position);
                return;
            }
            case 10: {
                MapPresenter presenter = (MapPresenter) this.target;
                UserProfile2 profile = (UserProfile2) obj;
                // The received profile only acts as a trigger; whatever it holds, a single stop
                // action is pushed to the map events.
                presenter.mapEvents.onNext(ViewStopAction.INSTANCE);
                return;
            }
            case 11: {
                BraviBexPresenter presenter = (BraviBexPresenter) this.target;
                BraviBexPresenter.StateHolder stateHolder = (BraviBexPresenter.StateHolder) obj;
                // Only the inner state is published to the LiveData, not the holder itself.
                presenter.stateLiveData.setValue(stateHolder.getState());
                return;
            }
            case 12: {
                UserLayerController controller = (UserLayerController) this.target;
                Map map = (Map) obj;
                Float[] pinOffset = UserLayerController.pinOffsetLarge;
                // The map's values are users with their icon condition, and its keys are not read.
                // The values are copied to a list because they are iterated twice below.
                Iterable usersWithConditions = CollectionsKt.toList(map.values());
                ArrayList userIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(usersWithConditions, 10));
                for (UserLayerController.UserWithCondition userWithCondition : (Iterable<UserLayerController.UserWithCondition>) usersWithConditions) {
                    userIds.add(Integer.valueOf(userWithCondition.user.userId));
                }
                // The incoming users' existing features are removed from both sets first, so a
                // user already on the map is replaced rather than duplicated.
                ArrayList clusterable = new ArrayList<>(controller.withoutUsers(controller.features, userIds));
                ArrayList notClusterable = new ArrayList<>(controller.withoutUsers(controller.allFeatures, userIds));
                ArrayList userFeatures = new ArrayList<>();
                for (UserLayerController.UserWithCondition userWithCondition : (Iterable<UserLayerController.UserWithCondition>) usersWithConditions) {
                    MapboxUserItem item = new MapboxUserItem(userWithCondition.user, userWithCondition.userIconCondition, controller.iconSelector);
                    Feature userFeature = MapFeatureBuilder.INSTANCE.userFeature(item);
                    // Users for which the builder returns no feature are dropped. Their old
                    // features were already removed above, so they leave the map.
                    if (userFeature != null) {
                        userFeatures.add(userFeature);
                    }
                }
                ArrayList newClusterable = new ArrayList<>();
                ArrayList newNotClusterable = new ArrayList<>();
                for (Object feature : userFeatures) {
                    // Features are split by the clusterable property written into each one: true
                    // goes to the clustered set, anything else to the unclustered one.
                    Boolean booleanProperty = ((Feature) feature).getBooleanProperty("feature-property-clusterable");
                    if (booleanProperty) {
                        newClusterable.add(feature);
                        continue;
                    }
                    newNotClusterable.add(feature);
                }
                // Icons are loaded for the new features before the feature sets change.
                // applyFloorFilter then runs on the updated sets before refreshSource is called.
                controller.loadIcons(newClusterable);
                controller.loadIcons(newNotClusterable);
                clusterable.addAll(newClusterable);
                notClusterable.addAll(newNotClusterable);
                // Unclustered features are stored as a FeatureCollection, and clustered ones as a
                // plain list in features3.
                controller.allFeatures = FeatureCollection.fromFeatures(notClusterable);
                controller.features3 = clusterable;
                controller.applyFloorFilter();
                controller.refreshSource();
                return;
            }
            case 13: {
                RouteListener view = (RouteListener) this.target;
                kotlin.jvm.functions.Function1 action = (kotlin.jvm.functions.Function1) obj;
                // Tag 13 invokes the received function with the view as its argument and discards
                // the result.
                action.invoke(view);
                return;
            }
            case 14: {
                ShortcutDependencies dependencies = (ShortcutDependencies) this.target;
                ProfileBase profile = (ProfileBase) obj;
                Objects.requireNonNull(dependencies);
                // The cache is keyed by level. An active profile replaces any entry at its level
                // and an inactive one removes that level's entry, so at most one profile per level
                // is kept.
                if (profile.active) {
                    dependencies.shortcutCache.put(profile.level, profile);
                } else {
                    dependencies.shortcutCache.remove(Integer.valueOf(profile.level));
                }
                return;
            }
            case 15: {
                PtvCallPresenter presenter = (PtvCallPresenter) this.target;
                UserProfile2 profile = (UserProfile2) obj;
                AppLog.debug(TargetBusyLog.INSTANCE);
                Context context = presenter.context;
                // The busy message is formatted with the profile's name and shown as a toast with
                // duration argument 1.
                String message = context.getString(com.norvivex.flex.ptt100.R.string.individual_call_target_busy_formatted,
                        profile.getName());
                ContextUtilsKt.showToast(context, message, 1);
                return;
            }
            case 16: {
                CallViewModel viewModel = (CallViewModel) this.target;
                kotlin.Pair pair = (kotlin.Pair) obj;
                UserProfile2 user = (UserProfile2) pair.getFirst();
                boolean booleanValue = (Boolean) pair.getSecond();
                AppLog.debug(new InitCameraLog(user, booleanValue));
                // The camera state receives a new pair rebuilt from the unpacked user and flag.
                viewModel.getCameraState().setValue(new kotlin.Pair<>(user, Boolean.valueOf(booleanValue)));
                return;
            }
            case 17: {
                PtvMCallPresenter provider = (PtvMCallPresenter) this.target;
                String callId = (String) obj;
                AppLog.debug(IncomingCallAcceptedInit.INSTANCE);
                // launchVideo receives false and the current user's account type as a string, with
                // the user read through callEventsProvider.
                provider.launchVideo(String.valueOf(((UserManager) provider.callEventsProvider.getValue()).getCurrentUser().accountType), false);
                return;
            }
            case 18: {
                EmergencyCallPresenter presenter = (EmergencyCallPresenter) this.target;
                CallUserState callUserState = (CallUserState) obj;
                AppLog.debug(EmergencyStateLog.INSTANCE);
                BaseCallController interactor = presenter.getInteractor();
                // Forwards the user state to the presenter's interactor, which must be non-null
                // here.
                interactor.onCallEvent(callUserState);
                return;
            }
            case 19: {
                PttCallController controller = (PttCallController) this.target;
                List users = (List) obj;
                AppLog.debug(new LogInitUsers(users));
                // The users list is logged before it is set on the LiveData.
                controller.getUsersLiveData().setValue(users);
                return;
            }
            case 21: {
                SensorCheckPresenter presenter = (SensorCheckPresenter) this.target;
                TestResult testResult = (TestResult) obj;
                presenter.resultSubject.onNext(testResult);
                return;
            }
            case 22: {
                SensorTestFragment fragment = (SensorTestFragment) this.target;
                ValviRoFeature valviRoFeature = (ValviRoFeature) obj;
                Objects.requireNonNull(fragment);
                // When the feature holds no presenter, the fragment's activity is finished instead
                // of binding.
                SensorCheckPresenter presenter = valviRoFeature.dispatcherWatcher;
                fragment.observer = presenter;
                if (presenter != null) {
                    // Attachment and checking are signalled before the fragment is stored in the
                    // view state. Then any saved result and the current step are replayed, so the
                    // fragment shows the state the presenter already holds.
                    presenter.getActivityAttachedSubject().onNext(Boolean.TRUE);
                    presenter.getCheckingSubject().onNext(Boolean.TRUE);
                    SensorCheckPresenter.ViewState viewState = presenter.getViewState();
                    viewState.setFragmentView(fragment);
                    TestResult testResult = viewState.getTestResult();
                    if (testResult != null) {
                        fragment.showResult(testResult);
                    }
                    SensorTest sensorTest = presenter.getViewState().getStep();
                    if (sensorTest != null) {
                        try {
                            SensorCheckStep step = sensorTest.getStep();
                            Object stepIndex = presenter.getFragmentNumberSubject().getValue();
                            // The step number shown is one-based: fragment index 0 displays as
                            // step 1, and index 2 as step 3.
                            int stepNumber = ((Number) stepIndex).intValue() + 1;
                            SensorTest currentTest = presenter.getViewState().getStep();
                            fragment.showStep(step, stepNumber, currentTest.getCancelAction());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    ((FeatureWrapper) presenter.checker.getValue()).post(new SensorCheckStopAction(presenter));
                } else {
                    fragment.getActivity().finish();
                }
                return;
            }
            case 23: {
                UserActionJournalManager manager = (UserActionJournalManager) this.target;
                UserActionJournalsResponse response = (UserActionJournalsResponse) obj;
                List<UserActionJournalItem> items = response.getItems();
                // Logs the unread count, or null when the response has no items. The list,
                // possibly null, is handed to showUnreadNotifications as it is.
                Logger2.debug("z", "notReadEntries toCurrentUser: " + (items != null ? Integer.valueOf(items.size()) : null) + " : " + items);
                manager.historyCallbacks.showUnreadNotifications(items);
                return;
            }
            case 24: {
                Fragment fragment = (UserListFragment) this.target;
                UserProfile2 profile = (UserProfile2) obj;
                AppLog.debug(InvalidateMenuLabel.INSTANCE);
                Activity activity = fragment.getActivity();
                // A detached fragment returns null from getActivity, and then the menu is not
                // invalidated.
                if (activity != null) {
                    activity.invalidateOptionsMenu();
                }
                return;
            }
            case 25: {
                UserListViewModel viewModel = (UserListViewModel) this.target;
                StateHolder stateHolder = (StateHolder) obj;
                viewModel.getUserManager().setPendingUser(stateHolder.getState());
                return;
            }
            case 26: {
                UserProfileInteractor interactor = (UserProfileInteractor) this.target;
                io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) obj;
                // Registers the interactor's listener every time this runs, independent of the
                // received disposable.
                AppComponentHolder.registerObserver(interactor.listener);
                return;
            }
            case 27: {
                UpdateManager updateManager = (UpdateManager) this.target;
                kotlin.Pair pair = (kotlin.Pair) obj;
                String name = (String) pair.getFirst();
                String apkName = (String) pair.getSecond();
                AppLog.debug(new DownloadFinishLog(apkName));
                // The APK is looked for in the app's external downloads directory, with the file
                // name taken from the pair's second element.
                File downloadDir = AppComponentHolder.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                File file = new File(downloadDir, apkName);
                // A name that resolves outside the downloads directory, or to the directory
                // itself, is rejected and the update is reported as unsupported. One example is a
                // name containing .. segments.
                if (!isInsideFolder(downloadDir, file)) {
                    ContextUtilsKt.showToastResId(updateManager.context, com.norvivex.flex.ptt100.R.string.t_update_not_support, 1);
                    return;
                }
                String path = file.getPath();
                // When shouldInstallApk returns false, the update is announced as already present
                // and nothing is installed.
                if (updateManager.shouldInstallApk(name, path)) {
                    String string = updateManager.context.getString(com.norvivex.flex.ptt100.R.string.update_uploaded);
                    updateManager.speak(string);
                    AppLog.debug(new InstallSdkLog(file));
                    String absolutePath = file.getAbsolutePath();
                    // Some devices install the update themselves on a broadcast
                    boolean installedByDevice;
                    // Devices listed by ElmeVia or TeloTe390Receiver receive a vendor
                    // broadcast carrying the absolute path, and for them the install is reported
                    // as complete right after the broadcast is sent. All other devices go through
                    // the system package installer below.
                    if (device.DeviceModels.isAnyModel(ElmeVia.supportedDevices)) {
                        Context context = updateManager.context;
                        Intent intent = new Intent("android.intent.action.VIEW.HIDE");
                        intent.putExtra("path", absolutePath);
                        context.sendBroadcast(intent);
                        installedByDevice = true;
                    } else if (!device.DeviceModels.isAnyModel(TeloTe390Receiver.models)) {
                        installedByDevice = false;
                    } else {
                        Context context = updateManager.context;
                        Intent intent = new Intent("com.rich.action_INSTALLER_APK_INTERFACE_SET");
                        intent.putExtra("com.rich.extra_INSTALLER_INTERFACE_SET_STATE", absolutePath);
                        context.sendBroadcast(intent);
                        installedByDevice = true;
                    }
                    // A vendor-handled install is announced as complete. Otherwise the system
                    // installer is started, with a file URI below API 24 and a FileProvider
                    // content URI from API 24 on.
                    if (installedByDevice) {
                        String string2 = updateManager.context.getString(com.norvivex.flex.ptt100.R.string.update_complete);
                        updateManager.speak(string2);
                    } else if (Build.VERSION.SDK_INT < 24) {
                        // The file is made readable by all because the installer reads it through
                        // a plain file URI.
                        file.setReadable(true, false);
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setFlags(335544320);
                        AppLog.debug(new ApkUriLog(file));
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        try {
                            updateManager.context.startActivity(intent);
                        } catch (Exception e) {
                            Logger2.warn(new InstallFailureLog(e));
                            ContextUtilsKt.showToastResId(updateManager.context, com.norvivex.flex.ptt100.R.string.t_update_not_support, 1);
                        }
                    } else {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.addFlags(268435456);
                        intent.addFlags(1);
                        Context context = updateManager.context;
                        // The content URI uses the provider authority from ConfigHelper. That
                        // authority must match a FileProvider configured to cover this directory,
                        // or getUriForFile throws.
                        intent.setDataAndType(FileProvider.getUriForFile(context, ConfigHelper.getProviderAuthority(context), file),
                                "application/vnd.android.package-archive");
                        try {
                            updateManager.context.startActivity(intent);
                        } catch (Exception e) {
                            Logger2.warn(new InstallFailureDetailLog(e));
                            ContextUtilsKt.showToastResId(updateManager.context, com.norvivex.flex.ptt100.R.string.t_update_not_support, 1);
                        }
                    }
                } else {
                    String string3 = updateManager.context.getString(com.norvivex.flex.ptt100.R.string.update_exist);
                    updateManager.speak(string3);
                }
                return;
            }
            case 28: {
                DialogViewModel viewModel = (DialogViewModel) this.target;
                Boolean isCallActive = (Boolean) obj;
                Logger2.debug("e", "bindView isCallActive=" + isCallActive);
                // Only true cancels the call through the interactor; false does nothing beyond the
                // log.
                if (isCallActive) {
                    viewModel.interactor.cancelCall();
                }
                return;
            }
            default: {
                EmergencyListener emergencyListener = (EmergencyListener) this.target;
                Double pressure = (Double) obj;
                // Any received pressure reading reports a fall event, and the value itself is not
                // examined.
                emergencyListener.onEmergencyEvent(EmergencyEventType.FALL);
                return;
            }
        }
    }

    private static boolean isInsideFolder(File base, File file) {
        try {
            // A null base resolves to the process's working directory. Canonical paths resolve ..
            // segments and symbolic links before the comparison.
            String dir = (base != null ? base : new File("")).getCanonicalFile().getPath();
            String target = file.getCanonicalFile().getPath();
            // Appending the separator stops a sibling prefix from matching: base /dl accepts
            // /dl/a.apk but not /dl2/a.apk. The length check rejects /dl/ itself.
            String prefix = dir.endsWith(File.separator) ? dir : dir + File.separator;
            return target.startsWith(prefix) && target.length() > prefix.length();
        } catch (IOException e) {
            return false;
        }
    }

    @Override // io.reactivex.functions.Predicate
    public final boolean test(Object obj) {
        switch (this.tag) {
            case 6: {
                WifiBeaconScanner poller = (WifiBeaconScanner) this.target;
                Long tick = (Long) obj;
                // For tag 6 the tick value is not read, and emissions pass only while the poller's
                // scanning flag is set.
                return poller.scanning.get();
            }
            default: {
                ValviRoFeature valviRoFeature = (ValviRoFeature) this.target;
                // Any other tag lets items through while the feature's enabled subject currently
                // holds true. The subject must already hold a value, because it is unboxed
                // directly.
                return valviRoFeature.enabledSubject.getValue().booleanValue();
            }
        }
    }
}
