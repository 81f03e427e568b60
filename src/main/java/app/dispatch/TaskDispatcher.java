/*
 * Adapts many unrelated objects to RxJava callbacks and a toolbar menu listener through one class,
 * where each instance pairs a captured outer object with an integer kind. Which body runs depends
 * on the interface method that is called and, for accept and test, on kind; apply, run and
 * onMenuItemClick ignore kind and always cast outer to one fixed type. The bodies push values into
 * subjects, LiveData and views, rebuild subscriptions, or decide whether a stream element passes a
 * filter. The only state is the two final fields, so one instance may be reused for any number of
 * calls. Kind 20 creates a kind 21 instance, so the first location it reads is sent back through
 * accept.
 */
package app.dispatch;

import android.content.Context;
import android.view.MenuItem;
import android.widget.GridView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Transformations;

import presenters.OutcomePresenter;
import presenters.OutcomeStreamPresenter;

import com.norvivex.connectiongateway.retrofit.map.dto.MaptoolPosition;
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile;
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchema;
import com.norvivex.flex.features.logout.PasswordDialog;
import com.norvivex.flex.features.ptv_call.domain.sip.PtvCallManager;
import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity;
import com.norvivex.flex.features.user_list.presentation.UserListViewModel;
import com.norvivex.flex.valviro.mvp.tests.beans.SensorCheckStep;
import com.norvivex.flex.valviro.mvp.tests.beans.TestResult;
import com.norvivex.flex.service.model.DynamicCall;

import app.connect.ServiceContainer;
import dialog.DialogController;
import app.connect.AppComponentHolder;

import events.CheckModeEvent;

import io.reactivex.Maybe;
import io.reactivex.Scheduler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import io.reactivex.functions.Predicate;

import waypoints.WaypointPresenter;

import loading.LoadingViewModel;

import app.listing.OutcomeDialog;

import unnamed.ValueMappers;

import kotlin.jvm.internal.Intrinsics;

import maplayers.LayerController;

import app.map7.MapFragment;

public final class TaskDispatcher implements io.reactivex.functions.Action, Predicate, io.reactivex.functions.Consumer, Toolbar.OnMenuItemClickListener, io.reactivex.functions.BiFunction {
    // Selects which callback body runs for the captured outer object.
    public final int kind;
    /**
     * The object every body reads or changes; it must be an instance of the type the selected body
     * casts to, or the call fails with ClassCastException when the callback runs rather than when
     * the instance is built.
     */
    public final Object outer;

    /**
     * Builds one status holder per profile against the given schema and returns them sorted by
     * StatusItemComparator. When the schema equals DEFAULT_SCHEMA (compared with equals), it
     * returns an empty list and never consults statusRepository, whatever profiles were passed.
     */
    @Override
    public final Object apply(Object profilesArg, Object schemaArg) {
        userprofile2.ProfileStatusPresenter presenter = (userprofile2.ProfileStatusPresenter) outer;
        Iterable userProfiles = (List) profilesArg;
        UserProfileSchema schema = (UserProfileSchema) schemaArg;
        List result;
        if (Intrinsics.areEqual(schema, app.profiles.UserProfileRepositoryImpl.DEFAULT_SCHEMA)) {
            result = EmptyList.INSTANCE;
        } else {
            // The capacity is only a pre-size hint: the collection size when the Iterable is a
            // Collection, otherwise 10.
            ArrayList items = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(userProfiles, 10));
            for (UserProfile profile : (Iterable<UserProfile>) userProfiles) {
                app.userprofile3.RoleModel profileModel = presenter.statusRepository.getRoleStatus(schema, profile);
                int userId = profile.getUserId();
                app.userprofile3.Role role = profileModel.role;
                Iterator<app.userprofile3.StatusModel> iterator = profileModel.statuses.iterator();
                app.userprofile3.ProfileItem status;
                Object candidate;
                // Finds the first selected status option, if any.
                do {
                    // status is reset to null on every pass, so a profile never inherits the
                    // previous profile's status. The first selected option wins; for statuses [A
                    // unselected, B selected, C selected], B is chosen. Running out of options
                    // leaves candidate null.
                    boolean hasNext = iterator.hasNext();
                    status = null;
                    if (!hasNext) {
                        candidate = null;
                        break;
                    }
                    candidate = iterator.next();
                } while (!((app.userprofile3.StatusModel) candidate).selected);
                app.userprofile3.StatusModel selectedOption = (app.userprofile3.StatusModel) candidate;
                if (selectedOption != null) {
                    status = selectedOption.status;
                }
                // Covers both no selected option and a selected option whose status is null, so
                // every holder gets a non-null status.
                if (status == null) {
                    status = app.userprofile3.ProfileItem.emptyStatus;
                }
                items.add(new app.userprofile3.UserListStatusHolder(userId, role, status));
            }
            // sortedWith returns a new sorted list; items itself is left in insertion order.
            result = CollectionsKt.sortedWith(items, new userprofile2.StatusItemComparator<>());
        }
        return result;
    }

    /**
     * Logs completion before closing the presenter's view; outer is always treated as an
     * ActionPresenter here.
     */
    @Override
    public final void run() {
        ActionPresenter presenter = (ActionPresenter) outer;
        logging.CallLogFunctionsKt.log(ActionCompletedLog.INSTANCE);
        presenter.getView().close();
    }

    /**
     * Dispatches on kind. Any kind without its own case, including the kinds that test handles,
     * falls to the default body, which treats outer as a VideoStreamsViewModel.
     */
    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 2:
                {
                    OutcomeStreamPresenter presenter = (OutcomeStreamPresenter) outer;
                    outcomes.OutcomeEvent event = (outcomes.OutcomeEvent) value;
                    presenter.eventSubject.onNext(event);
                    return;
                }
            case 3:
                {
                    connection.ConnectionWatcher watcher = (connection.ConnectionWatcher) outer;
                    // The incoming value is ignored; any emission marks the connection ready with
                    // TRUE.
                    watcher.readySubject.onNext(Boolean.TRUE);
                    return;
                }
            case 4:
                {
                    PasswordDialog dialog = (PasswordDialog) outer;
                    ServiceContainer locator = AppComponentHolder.instance;
                    // Throws if no service container has been set.
                    Intrinsics.checkNotNull(locator);
                    // Disconnecting is skipped when no ConnectionManager is registered, but
                    // removing the dialog and logging out still run. Disconnect comes first, then
                    // dialog removal, then logout.
                    app.connection3.ConnectionManager client = locator.getComponent(app.connection3.ConnectionManager.class);
                    if (client != null) {
                        client.disconnect();
                    }
                    DialogController navigator = dialog.getDialogController();
                    if (navigator != null) {
                        navigator.removeDialog(PasswordDialog.class);
                    }
                    PasswordDialog.LogoutLauncher companion = PasswordDialog.LogoutLauncher;
                    Context context = dialog.requireContext();
                    companion.logout(context);
                    return;
                }
            case 8:
                {
                    indoormap.IndoorMapPresenter presenter = (indoormap.IndoorMapPresenter) outer;
                    indoormodel.IndoorMap indoorMap = (indoormodel.IndoorMap) value;
                    List regions;
                    // With no areas, one region is built on the map center using the default zoom
                    // and size and listing every level number.
                    if (indoorMap.areas.isEmpty()) {
                        indoormodel.IndoorMap.Coordinate center = indoorMap.center;
                        double latitude = center.latitude;
                        double longitude = center.longitude;
                        camera.CameraTarget.Region defaultRegion = camera.CameraTarget.Region.DEFAULT;
                        double zoom = defaultRegion.zoom;
                        float size = defaultRegion.size;
                        Iterable levels = indoorMap.levels;
                        int capacity = kotlin.collections.CollectionsKt.collectionSizeOrDefault(levels, 10);
                        ArrayList levelNumbers = new ArrayList<>(capacity);
                        for (indoormodel.IndoorMap.Level level : (Iterable<indoormodel.IndoorMap.Level>) levels) {
                            levelNumbers.add(Integer.valueOf(level.number));
                        }
                        regions = kotlin.collections.CollectionsKt.listOf(new camera.CameraTarget.Region(latitude, longitude, zoom, size, levelNumbers));
                    } else {
                        Iterable areas = indoorMap.areas;
                        int capacity = kotlin.collections.CollectionsKt.collectionSizeOrDefault(areas, 10);
                        ArrayList areaInfos = new ArrayList<>(capacity);
                        for (indoormodel.IndoorMap.Area area : (Iterable<indoormodel.IndoorMap.Area>) areas) {
                            // Every area gets the same full list of level numbers, rebuilt for
                            // each area.
                            Iterable levels = indoorMap.levels;
                            int levelCapacity = kotlin.collections.CollectionsKt.collectionSizeOrDefault(levels, 10);
                            ArrayList levelNumbers = new ArrayList<>(levelCapacity);
                            for (indoormodel.IndoorMap.Level level : (Iterable<indoormodel.IndoorMap.Level>) levels) {
                                levelNumbers.add(Integer.valueOf(level.number));
                            }
                            indoormodel.IndoorMap.Coordinate areaCenter = area.center;
                            Iterable outline = area.outline;
                            int outlineCapacity = kotlin.collections.CollectionsKt.collectionSizeOrDefault(outline, 10);
                            ArrayList<Float> distances = new ArrayList<>(outlineCapacity);
                            for (indoormodel.IndoorMap.Coordinate point : (Iterable<indoormodel.IndoorMap.Coordinate>) outline) {
                                // Collects the distance from the area's center to each outline
                                // point, using the presenter's distance function.
                                distances.add(Float.valueOf(presenter.distanceBetween(areaCenter.latitude, areaCenter.longitude, point.latitude, point.longitude)));
                            }
                            // The radius is the farthest outline point. For distances 12, 30 and
                            // 18 the radius is 30. An empty outline gives 0.
                            Float edgeDistance = distances.isEmpty() ? null : java.util.Collections.max(distances);
                            Float radius = edgeDistance == null ? 0.0F : edgeDistance.floatValue();
                            areaInfos.add(new kotlin.Triple(areaCenter, radius, levelNumbers));
                        }
                        // Second pass turns each (center, radius, levels) triple into a region
                        // with the default zoom. The size is twice the radius, so a radius of 30
                        // gives a size of 60.
                        int regionCapacity = kotlin.collections.CollectionsKt.collectionSizeOrDefault(areaInfos, 10);
                        ArrayList regionList = new ArrayList<>(regionCapacity);
                        regions = regionList;
                        for (kotlin.Triple areaInfo : (ArrayList<kotlin.Triple>) areaInfos) {
                            indoormodel.IndoorMap.Coordinate areaCenter = (indoormodel.IndoorMap.Coordinate) areaInfo.getFirst();
                            float radius = ((Number) areaInfo.getSecond()).floatValue();
                            List levelNumbers = (List) areaInfo.getThird();
                            double latitude = areaCenter.latitude;
                            double longitude = areaCenter.longitude;
                            double zoom = camera.CameraTarget.Region.DEFAULT.zoom;
                            regionList.add(new camera.CameraTarget.Region(latitude, longitude, zoom, radius * 2.0F, levelNumbers));
                        }
                    }
                    io.reactivex.subjects.BehaviorSubject<String> styleUrlSubject = presenter.styleUrlSubject;
                    // The level comes from the presenter's selected level mapped through
                    // LevelNumberMapper. If that is null, the first level's number is used, or 0
                    // when the map has no levels.
                    Number level = (Integer) Transformations.map(presenter.selectedLevel, new extensions.LevelNumberMapper()).getValue();
                    if (level == null) {
                        indoormodel.IndoorMap.Level fallbackLevel = CollectionsKt.firstOrNull(indoorMap.levels);
                        level = fallbackLevel == null ? 0 : fallbackLevel.number;
                    }
                    int levelNumber = level.intValue();
                    // Publishes a style address built from the map id, the chosen level number and
                    // the presenter's 3D flag. This happens before the regions are logged and
                    // shown.
                    styleUrlSubject.onNext(ValueMappers.newStringBuilder("https://tilesservices.webservices.calterix.com/api/mapstyle/style/").append(indoorMap.id)
                            .append("?config=level:").append(levelNumber).append("|3d:").append(presenter.threeDimensional).toString());
                    logging.CallLogFunctionsKt.log(new indoormap.AreasLoadedLog(regions));
                    presenter.showRegions(regions);
                    return;
                }
            case 10:
                {
                    WaypointPresenter presenter = (WaypointPresenter) outer;
                    Iterable waypointList = (List) value;
                    // Waypoints are keyed by id: a repeated id replaces the earlier entry, and
                    // entries from earlier emissions stay in the map.
                    for (app.mapping.Waypoint waypoint : (Iterable<app.mapping.Waypoint>) waypointList) {
                        presenter.mWaypoints.put(waypoint.getId(), waypoint);
                    }
                    waypoints.WaypointView view = presenter.view;
                    // The map is updated even without a view. When a view exists, it receives a
                    // list snapshot of every stored waypoint, not just this emission's.
                    if (view != null) {
                        Collection<app.mapping.Waypoint> collection = presenter.mWaypoints.values();
                        view.showWaypoints(CollectionsKt.toList(collection));
                    }
                    return;
                }
            case 11:
                {
                    userpositions.UserPositionsPresenter presenter = (userpositions.UserPositionsPresenter) outer;
                    List positionList = (List) value;
                    positionsview.PositionsView positionsView = presenter.positionsView;
                    // positionsView is used without a null check, so it must be set before
                    // positions arrive.
                    positionsView.showPositions(positionList);
                    return;
                }
            case 12:
                {
                    groups.GroupsViewModel viewModel = (groups.GroupsViewModel) outer;
                    List list = (List) value;
                    viewModel.groupsData.setValue(list);
                    return;
                }
            case 13:
                {
                    contacts.ContactsViewModel viewModel = (contacts.ContactsViewModel) outer;
                    List list = (List) value;
                    viewModel.contactsData.setValue(list);
                    return;
                }
            case 15:
                TTPtvActivity.startCapture((TTPtvActivity) outer, (Boolean) value);
                return;
            case 16:
                {
                    app.call.events.PtvMCallPresenter handler = (app.call.events.PtvMCallPresenter) outer;
                    Throwable error = (Throwable) value;
                    Integer messageRes;
                    // Only IllegalStateException maps to a message. Any other error produces no
                    // toast.
                    if (error instanceof IllegalStateException) {
                        messageRes = com.norvivex.flex.ptt100.R.string.t_unable_start_call_lost_connection;
                    } else {
                        messageRes = null;
                    }
                    if (messageRes != null) {
                        messageRes.intValue();
                        Context context = handler.context;
                        // The context property must have been assigned before an error arrives;
                        // otherwise UninitializedPropertyAccessException is thrown.
                        if (context == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("context");
                            throw null;
                        }
                        app.ui.ContextUtilsKt.showToastResId(context, messageRes, 0);
                    }
                    return;
                }
            case 17:
                {
                    app.calls2.EmergencyCallPresenter presenter = (app.calls2.EmergencyCallPresenter) outer;
                    kotlin.Pair update = (kotlin.Pair) value;
                    // The first element is unboxed, so a null flag throws NullPointerException
                    // before anything is logged.
                    boolean selected = (Boolean) update.getFirst();
                    app.config.UserProfile2 item = (app.config.UserProfile2) update.getSecond();
                    logging.CallLogFunctionsKt.log(new app.calls2.PttStateLog(selected, item));
                    // The flag chooses between PTT on and PTT off for the user.
                    if (selected) {
                        presenter.getInteractor().receivePttOn(item);
                    } else {
                        presenter.getInteractor().receivePttOff(item);
                    }
                    return;
                }
            case 18:
                {
                    polling.PollingPresenter presenter = (polling.PollingPresenter) outer;
                    // The emitted value is ignored; each emission posts a fresh PollTask to the
                    // presenter's executor.
                    presenter.executor.post(new polling.PollTask(presenter));
                    return;
                }
            case 19:
                {
                    app.features2.SensorResultFragment fragment = (app.features2.SensorResultFragment) outer;
                    app.solvenia.ValviRoFeature state = (app.solvenia.ValviRoFeature) value;
                    // With no check session the hosting activity is finished. Otherwise checking
                    // is switched off and the grid is given the results in the TreeMap's key order
                    // of SensorCheckStep.
                    app.valviro.test.SensorCheckPresenter session = state.dispatcherWatcher;
                    if (session != null) {
                        session.getCheckingSubject().onNext(Boolean.FALSE);
                        TreeMap<SensorCheckStep, TestResult> results = session.resultsByStep;
                        GridView grid = fragment.results;
                        Context context = fragment.requireContext();
                        Collection collection = results.values();
                        // Copies the map's values into a separate list, so the adapter does not
                        // hold the TreeMap's live view.
                        ArrayList list = new ArrayList<>(collection);
                        grid.setAdapter(fragment.new ResultAdapter(context, list));
                    } else {
                        fragment.getActivity().finish();
                    }
                    return;
                }
            case 20:
                {
                    location.ShareLocationInteractor presenter = (location.ShareLocationInteractor) outer;
                    Long interval = (Long) value;
                    location.LocationSender sender = presenter.gpsSender;
                    long intervalMillis = interval;
                    logging.CallLogFunctionsKt.log(new location.ThrottleChangedLog(intervalMillis));
                    // The old send subscription and every subscription in the composite are
                    // disposed before new ones are built, so repeated interval changes never stack
                    // duplicate senders.
                    io.reactivex.disposables.Disposable throttleDisposable = sender.sendDisposable;
                    if (throttleDisposable != null) {
                        throttleDisposable.dispose();
                    }
                    sender.disposables.clear();
                    // throttleLast emits only the latest location in each interval window. With
                    // 5000 ms and locations at 1 s, 2 s and 4 s, only the 4 s one is emitted when
                    // the window closes. It is then filtered, mapped to a position and handed to
                    // PositionConsumer.
                    sender.sendDisposable = sender.locationSubject.throttleLast(intervalMillis, TimeUnit.MILLISECONDS, sender.schedulers.computationScheduler()).filter(new location.LocationFilter(sender, 0))
                            .map(mappers.PositionMappers.TO_POSITION).observeOn(sender.schedulers.computationScheduler()).subscribe(new location.PositionConsumer(sender, 0), errors.ErrorHandlers.LOG);
                    io.reactivex.rxkotlin.DisposableKt.plusAssign(sender.disposables, sender.pttEvents.observeOn(sender.schedulers.computationScheduler()).subscribe(new app.callbacks6.CallbackDispatcher(sender, 20), app.errors.ErrorConsumers.INSTANCE));
                    io.reactivex.disposables.CompositeDisposable disposables = sender.disposables;
                    // The first location is taken separately so a position is sent without waiting
                    // for the first throttle window to close. The kind 21 instance built below
                    // receives it and calls sendPosition.
                    Maybe firstPosition = sender.locationSubject.firstElement();
                    io.reactivex.functions.Function mapper = mappers.PositionMappers.TO_POSITION;
                    Scheduler scheduler = sender.schedulers.computationScheduler();
                    TaskDispatcher onPosition = new TaskDispatcher(sender, 21);
                    polling.ErrorLoggers onError = polling.ErrorLoggers.LOG_ERROR;
                    // Subscribes to the first position, mapped and delivered on the sender's scheduler.
                    io.reactivex.internal.operators.maybe.MaybeCallbackObserver observer = new io.reactivex.internal.operators.maybe.MaybeCallbackObserver<>(onPosition, onError, io.reactivex.internal.functions.Functions.EMPTY_ACTION);
                    // A NullPointerException passes through unchanged. Other throwables are first
                    // checked with throwIfFatal, so fatal errors propagate as they are, and the
                    // rest are wrapped with the message "subscribeActual failed".
                    Objects.requireNonNull(observer, "observer is null");
                    try {
                        Maybe scheduledObserver = firstPosition.map(mapper).observeOn(scheduler);
                        Objects.requireNonNull(scheduledObserver, "observer is null");
                        try {
                            scheduledObserver.subscribe(observer);
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            io.reactivex.exceptions.Exceptions.throwIfFatal(e);
                            Throwable npe = new NullPointerException("subscribeActual failed");
                            npe.initCause(e);
                            throw npe;
                        }
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        throw unnamed.ExceptionHelper.wrap(e, "subscribeActual failed", e);
                    }
                    // Adding the observer to the composite lets the next interval change clear a
                    // first-position request that is still pending.
                    io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, observer);
                    return;
                }
            case 21:
                {
                    location.LocationSender sender = (location.LocationSender) outer;
                    MaptoolPosition position = (MaptoolPosition) value;
                    sender.sendPosition(position);
                    return;
                }
            case 23:
                {
                    UserListViewModel viewModel = (UserListViewModel) outer;
                    boolean checkMode = (Boolean) value;
                    app.list.UserListAdapter adapter = viewModel.getUsersPresenter();
                    // The adapter is refreshed only when the mode actually changes, but the
                    // CheckModeEvent is emitted on every call, even when nothing changed.
                    if (checkMode != adapter.checkMode) {
                        adapter.checkMode = checkMode;
                        adapter.changeNotifier.notifyChanged();
                    }
                    new eventbus.EventEmitter<>(userlistevents.CheckModeListener.class).emit(new CheckModeEvent(checkMode));
                    return;
                }
            case 24:
                {
                    userprofile.UserProfileInteractor presenter = (userprofile.UserProfileInteractor) outer;
                    Integer picked = (Integer) value;
                    // Logs the picked id, then pushes it to the current user id subject.
                    logging.CallLogFunctionsKt.log(new userprofile.SchemaIdLogMessage(picked));
                    presenter.getCurrentUserId().onNext(picked);
                    return;
                }
            case 27:
                {
                    details.DetailsFragment fragment = (details.DetailsFragment) outer;
                    // The subscription is unsubscribed, then released, then cleared, so a repeated
                    // call skips both steps.
                    eventbus.EventSubscription subscription = fragment.subscription;
                    if (subscription != null) {
                        subscription.unsubscribe();
                    }
                    eventbus.EventSubscription current = fragment.subscription;
                    if (current != null) {
                        current.release();
                    }
                    fragment.subscription = null;
                    // With no activity, for example after the fragment is detached, no back
                    // navigation happens.
                    ComponentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                    return;
                }
            case 28:
                {
                    LoadingViewModel viewModel = (LoadingViewModel) outer;
                    // The emitted value is ignored; every emission enables the loading flag.
                    progress.ProgressFlags.enable(viewModel.loading);
                    return;
                }
            default:
                {
                    videostreams.VideoStreamsViewModel viewModel = (videostreams.VideoStreamsViewModel) outer;
                    // Disposes any running call subscription before reporting the disconnected
                    // error resource id to the error subject.
                    io.reactivex.disposables.Disposable callDisposable = viewModel.callDisposable;
                    if (callDisposable != null) {
                        callDisposable.dispose();
                    }
                    viewModel.errorSubject.onNext(com.norvivex.flex.ptt100.R.string.video_streams_call_start_disconnected_error);
                    return;
                }
        }
    }

    /**
     * Ignores kind and treats outer as a SelectStatusMessageFragment. Only the next item is
     * handled: the selected message is stored on the view model, then the channel selection opens,
     * and true is returned. If getSelectedStatusMessage throws IllegalStateException, the error is
     * logged, a toast is shown and false is returned. Any other item also returns false.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        app.statusmessage.SelectStatusMessageFragment fragment = (app.statusmessage.SelectStatusMessageFragment) outer;
        int itemId = item.getItemId();
        boolean handled = false;
        if (itemId == com.norvivex.flex.ptt100.R.id.item_next) {
            try {
                app.config.StatusMessage statusMessage = fragment.getSelectedStatusMessage();
                fragment.getViewModel().selectedStatus = statusMessage;
                fragment.openSelectChannelFragment(statusMessage);
                handled = true;
            } catch (IllegalStateException e) {
                logging.LogFunctionsKt.logError(new statusmessage.StatusMessageErrorLog(e));
                Context context = fragment.requireContext();
                app.ui.ContextUtilsKt.showToastResId(context, com.norvivex.flex.ptt100.R.string.select_status_message_toast, 0);
            }
        }
        return handled;
    }

    /**
     * Filters on kind and returns whether the element passes. Kinds without a case fall to the
     * default body, which treats outer as UserProfileRepositoryImpl and value as an Integer.
     */
    @Override
    public final boolean test(Object value) {
        int currentKind = kind;
        boolean passes = true;
        switch (currentKind) {
            case 1:
                {
                    OutcomePresenter presenter = (OutcomePresenter) outer;
                    outcomes.OutcomeEvent event = (outcomes.OutcomeEvent) value;
                    // Completed events are always filtered out and incomplete ones always pass.
                    // Only a completed outcome that is not cancelled resets the presenter and
                    // reaches the listener's onOutcome, and only when the outcome, listener and
                    // callback are all non-null.
                    if (event.completed) {
                        if (!(event.outcome instanceof outcomes.CancelledOutcome)) {
                            presenter.resetState();
                            outcomes.Outcome outcome = event.outcome;
                            if (outcome != null) {
                                OutcomeDialog.Listener listener = presenter.listener;
                                if (listener != null) {
                                    kotlin.jvm.functions.Function1<outcomes.Outcome, kotlin.Unit> onOutcome = listener.onOutcome;
                                    if (onOutcome != null) {
                                        onOutcome.invoke(outcome);
                                    }
                                }
                            }
                        }
                        passes = false;
                    }
                    return passes;
                }
            case 5:
                {
                    data.positions.PositionRepository presenter = (data.positions.PositionRepository) outer;
                    // The value is ignored. The subject must already hold a map, or checkNotNull
                    // throws; the element passes only while that map holds at least one position.
                    Object current = presenter.positionsSubject.getValue();
                    Intrinsics.checkNotNull(current);
                    Collection collection = ((ConcurrentHashMap) current).values();
                    return !collection.isEmpty();
                }
            case 6:
                {
                    LayerController controller = (LayerController) outer;
                    // Passes only while the layer's map state is enabled; kind 9 runs the same
                    // check.
                    return controller.mapState.enabled;
                }
            case 7:
                {
                    MapFragment controller = (MapFragment) outer;
                    // Passes only while the fragment has a map view.
                    return controller.getMapView() == null ? false : passes;
                }
            case 9:
                {
                    LayerController controller = (LayerController) outer;
                    return controller.mapState.enabled;
                }
            case 14:
                // Passes only when the current user is at the call's channel.
                return ((PtvCallManager) outer).callUserRepository.isCurrentUserAtChannel((DynamicCall) value);
            default:
                {
                    app.profiles.UserProfileRepositoryImpl provider = (app.profiles.UserProfileRepositoryImpl) outer;
                    Integer schemaId = (Integer) value;
                    // An id of -1 is filtered out and makes the repository publish DEFAULT_SCHEMA.
                    // Any other id passes with nothing published: 7 returns true, while -1 returns
                    // false after publishing.
                    if (schemaId.intValue() == -1) {
                        passes = false;
                    }
                    if (!passes) {
                        provider.schemaSubject.onNext(app.profiles.UserProfileRepositoryImpl.DEFAULT_SCHEMA);
                    }
                    return passes;
                }
        }
    }

    /**
     * Neither kind nor the type of outer is checked here; a mismatch surfaces only when a callback
     * runs.
     */
    public TaskDispatcher(Object outer, int kind) {
        this.kind = kind;
        this.outer = outer;
    }
}
