/*
 * Runs the lone worker sensor check: it watches user properties, dispatcher status, call count and
 * the current user, decides when the sensor check dialog opens, and keeps three notifications in
 * step with the dispatcher connection. initialize creates the shared state and wires every chain,
 * and the callback classes read and write the public fields directly; dispose2 tears this down, so
 * initialize must run before any method that touches notifications, settings or disposables.
 * enabledSubject drives the timing: a 60-second interval publishes true, which feeds the due test
 * in SensorCheckFilter, the seconds-left value from SensorCheckMapper and the dialog decision in
 * SensorCheckConsumer. updateSensorCheckTimers turns synchronised and dispatcherStatus into which
 * notification shows.
 */
package app.solvenia;

import android.content.Context;
import android.os.Bundle;

import com.norvivex.connectiongateway.retrofit.sse.dto.Event;
import com.norvivex.flex.features.sensor_check.view.SensorCheckDialog;
import com.norvivex.flex.ptt100.R;

import app.call.events.UncaughtErrorHandler;
import app.callbacks.DispatchCallback;
import app.callbacks3.CallbackAdapter;
import app.callbacks5.SwitchCallback;
import app.callbacks6.CallbackDispatcher;
import app.config.ConfigHelper;
import app.connect.AppComponentHolder;
import app.connect.ClientRegistry;
import app.connect.ServiceContainer;
import app.connection3.ConnectionInfo;
import app.connection3.ConnectionListener;
import app.dispatch8.TaggedCallback;
import app.emergency4.EmergencyManager;
import app.emergency7.ErrorDispatcher;
import app.feature3.ActionItem;
import app.feature3.ActionItemBuilder;
import app.feature3.ActionItemAdapter;
import app.feature3.FeatureOrder;
import app.feature3.FeatureView;
import app.feature3.ItemSource;
import app.filecache.SwitchingConsumer;
import app.functions.ErrorFunction;
import app.hooks.HookCallback;
import app.valviro.test.SensorCheckPresenter;
import app.map3.ResponseMapper;
import app.menu.LifecycleHost;
import app.notify.TourSensorNotification;
import renmenix.MultiCallback;
import app.sensor2.SensorCheckPrefs;
import app.sse.RxMappers;
import app.users2.UserManager;

import dialog.DialogController;

import io.reactivex.Observable;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import logging.Logger2;

import settings.SettingsStore;


import unnamed.UiHelpers;

import uu.k_2;

public final class ValviRoFeature extends LifecycleHost implements ItemSource, ConnectionListener, app.valviro.sensor.SensorCheckView {
    /**
     * Evaluates to 0.
     */
    public static final int ZERO_CODE = 0 == 1 ? 1 : 0;
    /**
     * Holds the subscriptions initialize creates and the ten-second online timers; dispose2
     * disposes them as a whole.
     */
    public io.reactivex.disposables.CompositeDisposable disposables;
    public EmergencyManager dispatcherSource;
    public SensorCheckPresenter dispatcherWatcher;
    public DialogController dialogController;
    /**
     * Ten-second timer started while the dispatcher is offline and offline sound is off; a new one
     * starts only when this is null or disposed, so at most one is pending.
     */
    public io.reactivex.disposables.Disposable retryTimer;
    /**
     * Notification shown while the dispatcher is online and withdrawn ten seconds later; null
     * until initialize.
     */
    public TourSensorNotification showTimer;
    /**
     * Notification shown while the dispatcher is offline; null until initialize.
     */
    public TourSensorNotification warningTimer;
    public UserManager sessionInfo;
    public ActionItemAdapter shortcut;
    public SensorCheckPrefs settings;
    /**
     * The 60-second interval that publishes true on enabledSubject; it is kept outside
     * disposables, and SensorCheckConsumer kind 0 restarts or stops it as LWP permission changes.
     */
    public io.reactivex.disposables.Disposable checkSubscription = null;
    /**
     * Latest dispatcher status from the combined dispatcher stream; starts true.
     */
    public boolean dispatcherStatus = true;
    /**
     * Starts false and, as a BehaviorSubject, hands its latest value to the enabled-state chain as
     * soon as initialize subscribes.
     */
    public io.reactivex.subjects.BehaviorSubject<Boolean> enabledSubject = io.reactivex.subjects.BehaviorSubject.createDefault(Boolean.FALSE);
    /**
     * Epoch milliseconds of the last interval tick; starts at construction time.
     */
    public long lastCheckTime = UiHelpers.nowMillis();
    /**
     * Created in initialize; this class only ever hides it, in updateSensorCheckTimers, dispose2
     * and onStopHandler.
     */
    public TourSensorNotification hideTimer;

    public io.reactivex.subjects.BehaviorSubject<Boolean> pendingSubject = io.reactivex.subjects.BehaviorSubject.createDefault(Boolean.FALSE);
    /**
     * Receives dispatcherStatus each time the combined stream updates it while the lwp_disp
     * setting is on.
     */
    public io.reactivex.subjects.BehaviorSubject<Boolean> statusSubject = io.reactivex.subjects.BehaviorSubject.createDefault(Boolean.FALSE);
    /**
     * Copy of the lwp_disp setting; while false, updateSensorCheckTimers hides both the online and
     * offline notifications.
     */
    public boolean synchronised = false;

    /**
     * Follows the lone worker while the LWP state is active: started and stopped as that state
     * changes. Monitoring runs the periodic sensor check, which the enabled state drives.
     */
    public final Monitor monitor = new Monitor() {
        @Override
        public void startMonitoring() {
            enabledSubject.onNext(Boolean.TRUE);
        }

        @Override
        public void stopMonitoring() {
            enabledSubject.onNext(Boolean.FALSE);
        }
    };

    public interface Monitor {
        void startMonitoring();

        void stopMonitoring();
    }

    /**
     * Only the dispatcher source and dialog controller exist after construction; every other field
     * waits for initialize.
     */
    public ValviRoFeature() {
        EmergencyManager emergencyManager = new EmergencyManager();
        this.dispatcherSource = emergencyManager;
        this.dialogController = AppComponentHolder.getComponent(DialogController.class);
    }

    /**
     * The app's emergency flow, whose started state and type this feature's observers follow.
     */
    public final app.emergency7.EmergencyController getEmergencyInteractor() {
        return org.koin.java.KoinJavaComponent.get(app.emergency7.EmergencyController.class);
    }

    // Minutes since the last check modulo the check period; -1 without a date or within the same minute.
    public final long computeDueMinutes(long j, Date date, int i) {
        long abs;
        if (date == null) {
            return -1;
        }
        long nowMinutes = j / 60000;
        long checkMinutes = date.getTime() / 60000;
        // A check in the current minute returns -1 rather than 0, so it never counts as due.
        if (nowMinutes == checkMinutes) {
            return -1;
        }
        // i is in seconds and becomes whole minutes: now 1,000 min, check 880 min and i 3600 give
        // 120 % 60 = 0, a due check; 130 minutes give 10.
        abs = Math.abs((nowMinutes - checkMinutes) % ((long) (i / 60)));
        return abs;
    }

    public final boolean isLwpDisplayDisabled() {
        boolean z;
        SettingsStore settingsStore = AppComponentHolder.getComponent(SettingsStore.class);
        // A missing store or missing key reads as false.
        if (settingsStore == null || settingsStore.getBoolean("lwp_disp") == null) {
            z = false;
        } else {
            z = settingsStore.getBoolean("lwp_disp").booleanValue();
        }
        return z;
    }

    public final void showSensorCheckDialog(int i) {
        Logger2.info("f", "startSensorCheckDialog: period: " + i);
        // The value reaches SensorCheckDialog in its bundle under sensor_check_period.
        Bundle bundle = new Bundle();
        bundle.putInt("sensor_check_period", i);
        this.dialogController.addDialog(SensorCheckDialog.class, bundle);
    }

    public final void updateSensorCheckTimers() {
        boolean z;
        // Three outcomes: online shows showTimer for ten seconds, offline shows warningTimer, and
        // an unsynchronised state hides both.
        if (this.synchronised) {
            if (this.dispatcherStatus) {
                this.showTimer.show();
                this.warningTimer.hide();
                // The timer runs SensorCheckFilter kind 0, which cancels showTimer if it is still
                // shown; adding it to disposables lets dispose2 stop it.
                this.disposables.add(Observable.timer(10L, TimeUnit.SECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SensorCheckFilter(this, 0)));
                return;
            }
            this.hideTimer.hide();
            this.showTimer.hide();
            this.warningTimer.show();
            UserManager userManager = this.sessionInfo;
            // With offline sound enabled no retry timer starts; ValviRoConsumer kind 1 disposes
            // the pending one before it calls here.
            if (userManager != null && ConfigHelper.isOfflineSoundEnabled(userManager.getCurrentUser())) {
                z = true;
            } else {
                z = false;
            }
            if (!z) {
                io.reactivex.disposables.Disposable disposable = this.retryTimer;
                // A running timer is left alone, so repeated calls do not stack retry timers.
                if (disposable == null || disposable.isDisposed()) {
                    this.retryTimer = Observable.timer(10L, TimeUnit.SECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new com.norvivex.flex.features.fdx_call.domain.sip.CallbackDispatcher(this, 20));
                    return;
                }
                return;
            }
            return;
        }
        // Not synchronised: both the online and offline notifications go.
        this.showTimer.hide();
        this.warningTimer.hide();
    }

    @Override
    public final void initialize(Context context) {
        Logger2.info("f", "=>enable state");
        // The presenter is built on the current-call stream, so dispatcherSource from the
        // constructor must already exist.
        this.dispatcherWatcher = new SensorCheckPresenter(this.dispatcherSource.observeCurrentCall());
        ServiceContainer container = AppComponentHolder.instance;
        k_2.d(container);
        this.sessionInfo = container.getComponent(UserManager.class);
        // Notifications, disposables and settings are created before any subscription, because
        // BehaviorSubjects emit on subscribe and the callbacks may use these fields straight away.
        this.hideTimer = new TourSensorNotification(context, 0);
        this.showTimer = new TourSensorNotification(context, 1);
        this.warningTimer = new TourSensorNotification(context, 2);
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.settings = new SensorCheckPrefs(context);
        // User properties restart or stop the 60-second interval and refresh the notifications on
        // the main thread.
        this.disposables.add(this.dispatcherSource.observeUserProperties().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SensorCheckConsumer(this, 0), CallbackDispatcher.errorLogger));
        // Each distinct call count that passes the filter adds a user-properties subscription
        // through flatMap, whose values reach the one-day due check of SensorCheckConsumer kind 3.
        this.disposables.add(this.dispatcherSource.observeCallCount().distinctUntilChanged().doOnNext(new HookCallback(this, 15)).filter(ErrorFunction.equalsTwo).flatMap(new SensorCheckMapper(this, 1)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SensorCheckConsumer(this, 3), ErrorDispatcher.variant12));
        io.reactivex.disposables.CompositeDisposable compositeDisposable = this.disposables;
        EmergencyManager emergencyManager = this.dispatcherSource;
        // Dispatcher list derived from the current call, ending with the source's lifecycle.
        Observable dispatchers = emergencyManager.observeCurrentCall().takeUntil(emergencyManager.lifecycle).switchMap(RxMappers.mapper26);
        k_2.e(dispatchers, "wt()\n        .takeUntil(\u2026DispatchersObservable() }");
        // Pairs the latest dispatcher with the latest user properties; DispatcherStatusConsumer
        // kind 1 stores the status and lwp_disp.
        compositeDisposable.add(Observable.combineLatest(dispatchers, this.dispatcherSource.observeUserProperties(), CallbackDispatcher.pairCombiner).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new DispatcherStatusConsumer(this, 1), SwitchingConsumer.crashLogger4));
        // Pending-state chain: vehicle users are postponed in doOnNext, and throttleWithTimeout
        // only passes a value followed by one quiet second, so a burst opens the dialog once.
        this.disposables.add(this.pendingSubject.filter(ErrorDispatcher.variant22).flatMap(new SwitchCallback(this, 17)).doOnNext(new DispatcherStatusConsumer(this, 0)).filter(SwitchingConsumer.vehicleFilter10).throttleWithTimeout(1L, TimeUnit.SECONDS).subscribe(new ValviRoConsumer(this, 0), MultiCallback.reportHandler));
        // Every user-properties value postpones vehicle users, and the values that pass the filter
        // reach the no-real-check test of SensorCheckConsumer kind 1.
        this.disposables.add(this.dispatcherSource.observeUserProperties().doOnNext(new SensorCheckFilter(this, 1)).filter(UncaughtErrorHandler.nonVehicleFilter).subscribe(new SensorCheckConsumer(this, 1), ErrorDispatcher.variant22));
        // Enabled-state chain: each enabledSubject value is flatMapped and filtered, tested for
        // being due by SensorCheckFilter, mapped to seconds left by SensorCheckMapper, and handed
        // to the dialog decision.
        this.disposables.add(this.enabledSubject.flatMap(new CallbackAdapter(this, 20)).filter(SwitchingConsumer.vehicleFilter11).filter(app.listing.CallbackDispatcher.lwpPermittedFilter).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).filter(new TaggedCallback(this, 20)).filter(new SensorCheckFilter(this, 2)).map(new SensorCheckMapper(this, 0)).subscribe(new SensorCheckConsumer(this, 2), ErrorDispatcher.variant29));
        // Drawer shortcut returned by getDefaultItem, which is null until this runs.
        ActionItemBuilder actionItemBuilder = new ActionItemBuilder(context, ValviRoFeature.class);
        actionItemBuilder.titleRes = R.string.feature_lwp_test;
        actionItemBuilder.iconRes = R.drawable.ic_action_qrscan_inactive;
        actionItemBuilder.pressedColor = R.color.navigation_drawer_inactive;
        actionItemBuilder.normalColor = R.color.navigation_drawer_active;
        actionItemBuilder.selectedColor = R.color.navigation_drawer_active;
        actionItemBuilder.order = FeatureOrder.INSTANCE.getOrder(ValviRoFeature.class);
        actionItemBuilder.checkable = true;
        actionItemBuilder.alwaysShown = true;
        actionItemBuilder.clickListener = new DispatchCallback(this, 3);
        this.shortcut = (ActionItemAdapter) actionItemBuilder.build();
        UserManager userManager = this.sessionInfo;
        if (userManager != null) {
            // Only with a user manager: offline-sound changes for the current user clear the
            // offline warning.
            this.disposables.add(userManager.observeCurrentUser().switchMap(ResponseMapper.lwpdsFilter).subscribe(new ValviRoConsumer(this, 1), MultiCallback.reportHandlerAlt));
        }
        // dispose2 undoes this registration before anything else.
        AppComponentHolder.registerObserver(this);
    }

    @Override
    public final boolean isAvailable(Context context) {
        // Always offered, whatever the context.
        return true;
    }

    @Override
    public final ActionItem getDefaultItem() {
        return this.shortcut;
    }

    @Override
    public final <T> List<FeatureView<T>> getTypedItems(T o) {
        // Returns null, as do getItemsFor, getState2 and getChildren.
        return null;
    }

    @Override
    public final ClientRegistry getState2() {
        return null;
    }

    @Override
    public final List<ActionItem> getItemsFor(Object o) {
        return null;
    }

    @Override
    public final Collection<Event> getChildren() {
        return null;
    }

    @Override
    public final void onConnectionChanged(ConnectionInfo connectionInfo) {
        // Only the synchronised state counts, and the notifications are refreshed only when the
        // lwp_disp value has changed.
        if (connectionInfo.getState() == ConnectionInfo.ConnectionState.Synchronised) {
            ServiceContainer container = AppComponentHolder.instance;
            k_2.d(container);
            SettingsStore settingsStore = container.getComponent(SettingsStore.class);
            boolean isLwpDisplayDisabled = isLwpDisplayDisabled();
            if (this.synchronised != isLwpDisplayDisabled) {
                this.synchronised = isLwpDisplayDisabled;
                updateSensorCheckTimers();
            }
        }
    }

    @Override
    public final void dispose2() {
        // Teardown order: observers and presenter stop first, synchronised is forced false so
        // updateSensorCheckTimers hides showTimer and warningTimer, then the other notification,
        // timers, subscriptions and dialog go.
        Logger2.info("f", "disable() state");
        AppComponentHolder.unregisterObserver(this);
        stop();
        this.dispatcherWatcher.stop();
        // registerReset handles the null presenter left here.
        this.dispatcherWatcher = null;
        this.synchronised = false;
        updateSensorCheckTimers();
        this.hideTimer.hide();
        io.reactivex.disposables.Disposable disposable = this.retryTimer;
        if (disposable != null) {
            disposable.dispose();
        }
        this.disposables.dispose();
        this.dialogController.removeDialog(SensorCheckDialog.class);
        this.sessionInfo = null;
        k_2.d(AppComponentHolder.instance);
    }

    public final void clearState() {
        // Same call the vehicle branches make in DispatcherStatusConsumer and SensorCheckFilter.
        this.settings.markSensorCheckLater();
    }

    /**
     * Answers yes to the sensor check dialog: the postponed flag is cleared, the dialog removed and
     * the sensor check screen opened for a check valid for periodMin.
     */
    public final void startSensorCheck(int periodMin) {
        Logger2.info("f", "startSensorCheck: period: " + periodMin);
        // commit writes synchronously, so the chains reading SensorCheckLaterFlag see false at
        // once.
        this.settings.getPreferences().edit().putBoolean("SensorCheckLaterFlag", false).commit();
        this.dialogController.removeDialog(SensorCheckDialog.class);
        Context context = AppComponentHolder.getAppContext();
        android.content.Intent intent = new android.content.Intent(context, com.norvivex.flex.features.sensor_check.view.SensorCheckActivity.class);
        intent.putExtra("sensor_check_period", periodMin);
        // NEW_TASK is required because the application context, not an activity, starts the
        // screen.
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Attaches a resumed sensor check screen to this feature's presenter: the activity gets the
     * presenter, which it detaches from again on pause, and becomes the presenter's activity view.
     */
    public final void registerReset(com.norvivex.flex.features.sensor_check.view.SensorCheckActivity activity) {
        // The field is read once so the null test and the calls use the same presenter.
        SensorCheckPresenter presenter = this.dispatcherWatcher;
        activity.sensorPresenter = presenter;
        if (presenter != null) {
            presenter.getViewState().setActivityView(activity);
            presenter.getActivityAttachedSubject().onNext(Boolean.TRUE);
        }
    }

    /**
     * Hides the sensor check notification, as the sensor check screen does with the dialog when it
     * comes and goes.
     */
    public final void onStopHandler() {
        this.hideTimer.hide();
    }
}
