/*
 * Stops the running service container in one synchronous pass, walking its managers in a fixed
 * order and releasing listeners, receivers, subscriptions, threads, notifications and a database
 * handle. Location subjects are reset to empty or false values rather than completed, so
 * subscribers stay attached and see a stopped state. Some managers have their references nulled
 * after unregistering, so a later call skips those steps, while others, such as the encryption
 * listener, are unregistered unconditionally. Debug events posted to EventBus mark the start and
 * end of the sequence, and the call returns Kotlin Unit.
 */
package app.connect;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteClosable;
import android.location.Location;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import common.CollectionUtils;
import app.crypto.PrefsCipher;
import dialog.DialogManager;
import dialog.RemoveAllDialogsMessage;
import dialog.StopMessage;
import app.rx.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import download.EventBus;
import app.errors.DispatchingCallback;
import app.features3.FeatureManager;
import feature.FeatureContainerRegistry;
import app.crash.BackgroundTask;
import app.crash.LogWriter;
import app.filetransfer.FileTransferManager;
import app.pelletia.CallbackDispatcher;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import device.DeviceStatusImpl;
import location2.LocationTracker;
import location2.StopIdleLambda;
import logging.Logger2;
import io.reactivex.Observable;
import signal.CellSignalMonitor;
import signal.UnregisterErrorLog;
import io.reactivex.subjects.BehaviorSubject;
import app.transfer.NotificationPoster;
import app.update.UpdateManager;
import app.update.UpdateNotifier;
import app.users2.UserManagerImpl;
import app.wire.WireUtils;
import com.norvivex.flex.service.managers.location.idle.DeviceIdleReceiver;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Holds no state, so the single INSTANCE can be reused for every shutdown.
 */
public final class ShutdownTask implements Callable {
    public static final ShutdownTask INSTANCE = new ShutdownTask();

    @Override // java.util.concurrent.Callable
    public final Object call() {
        EventBus.debug(LogStop.INSTANCE);
        // AppComponentHolder.instance must be set before call runs; checkNotNull throws if no
        // container exists.
        ServiceContainer service = AppComponentHolder.instance;
        Intrinsics.checkNotNull(service);
        EventBus.debug(new StopHashLogger(service));
        LocationTracker locationService = service.getLocationService();
        Objects.requireNonNull(locationService);
        EventBus.debug(location2.StopLog.INSTANCE);
        // restartSubscription, idleObserver and idleSubscription may each be null; each is only
        // disposed or unregistered when present.
        Disposable disposable = locationService.restartSubscription;
        if (disposable != null) {
            disposable.dispose();
        }
        // The idle subscription is disposed only inside this block, so a non-null idleSubscription
        // is left alone when idleObserver is null.
        DeviceIdleReceiver deviceIdleReceiver = locationService.idleObserver;
        if (deviceIdleReceiver != null) {
            locationService.context.unregisterReceiver(deviceIdleReceiver);
            Disposable disposable2 = locationService.idleSubscription;
            if (disposable2 != null) {
                disposable2.dispose();
            }
            EventBus.debug(StopIdleLambda.INSTANCE);
        }
        locationService.getGpsListener().stopListening();
        locationService.disposables.clear();
        // Pushing empty values instead of completing keeps the subjects usable: a BehaviorSubject
        // replays its latest value, so later subscribers receive emptyLocation and false flags
        // rather than the last live reading.
        BehaviorSubject<Location> behaviorSubject = locationService.lastLocation;
        Location emptyLocation = LocationTracker.emptyLocation;
        behaviorSubject.onNext(emptyLocation);
        locationService.gpsAvailableSubject.onNext(Boolean.FALSE);
        locationService.indoorActiveSubject.onNext(Boolean.FALSE);
        locationService.indoorPositionSubject.onNext(LocationTracker.emptyState);
        locationService.locationSubject.onNext(emptyLocation);
        UserManagerImpl userManager = service.getUserManager();
        SharedPreferences sharedPreferences = userManager.preferences;
        // Nulling preferences after unregistering makes a second shutdown skip this block.
        if (sharedPreferences != null) {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(userManager);
            userManager.preferences = null;
        }
        // Update handling runs only when WireUtils.isGooglePlay returns false.
        if (!WireUtils.isGooglePlay()) {
            UpdateManager versionManager = service.getVersionManager();
            Objects.requireNonNull(versionManager);
            EventBus.debug(update.StopLog.INSTANCE);
            // prefs is set to null even when it already was; the check thread is interrupted and
            // its reference dropped, so a later shutdown finds null and skips the interrupt.
            if (versionManager.prefs != null) {
                SharedPreferences sharedPreferences2 = versionManager.prefs;
                Intrinsics.checkNotNull(sharedPreferences2);
                sharedPreferences2.unregisterOnSharedPreferenceChangeListener(versionManager);
            }
            versionManager.prefs = null;
            CompositeDisposable compositeDisposable = versionManager.disposables;
            if (compositeDisposable != null) {
                compositeDisposable.dispose();
            }
            versionManager.running = false;
            Thread thread = versionManager.checkThread;
            if (thread != null) {
                thread.interrupt();
                versionManager.checkThread = null;
            }
            UpdateNotifier updateNotifier = versionManager.notifier;
            if (updateNotifier != null) {
                updateNotifier.cancel();
            }
        }
        service.getConnectionManager().stop();
        FeatureManager featureManager = service.getFeatureManager();
        Objects.requireNonNull(featureManager);
        Logger2.info("e", "stop");
        // Each feature class key is disabled while storage still holds it; only then does
        // intEvents emit 0 and storage and the status cache get emptied.
        featureManager.disposables.clear();
        FeatureContainerRegistry featureContainer = featureManager.featureContainer;
        Enumeration keys = featureContainer.storage.keys();
        Intrinsics.checkNotNullExpressionValue(keys, "storage.keys()");
        while (keys.hasMoreElements()) {
            Class nextElement = (Class) keys.nextElement();
            Intrinsics.checkNotNullExpressionValue(nextElement, "key");
            featureContainer.disable(nextElement);
        }
        featureContainer.intEvents.onNext(0);
        featureContainer.storage.clear();
        featureManager.statusCache.clear();
        // These size logs run after clearing, so they report what survived the stop; the statuses
        // figure reads the cache just cleared above.
        Logger2.info("e", "stop enabled features size=" + ((ArrayDeque) featureManager.featureContainer.getEnabledInstances()).size());
        Logger2.info("e", "stop features size=" + featureManager.featureContainer.getAllContainers().size());
        Logger2.info("e", "stop statuses size=" + featureManager.statusCache.size());
        featureManager.checkedOnce = false;
        // DispatchingCallback with code 29 runs on the main scheduler rather than on this thread,
        // its errors go to CallbackDispatcher.crashLogger, and the subscription is kept on the
        // service through setDisposable.
        service.setDisposable(Observable.just(0).observeOn(service.getSchedulerProvider().mainScheduler()).subscribe(new DispatchingCallback(service, 29), CallbackDispatcher.crashLogger));
        service.getVideoService().release();
        service.getStatsManager().stop();
        FileTransferManager messageManager = service.getMessageManager();
        Objects.requireNonNull(messageManager);
        EventBus.debug(app.filetransfer.StopLog.INSTANCE);
        messageManager.disposables.clear();
        // Each Triple's first element is the transfer's Disposable; live ones are disposed in the
        // loop and the map is cleared only afterwards, since removing entries during iteration
        // would break the iterator.
        Iterator iterator = messageManager.activeTransfers.values().iterator();
        while (iterator.hasNext()) {
            kotlin.Triple transfer = (kotlin.Triple) iterator.next();
            Disposable disposable3 = (Disposable) transfer.getFirst();
            // Already finished transfers are skipped
            if (disposable3.isDisposed()) {
                transfer = null;
            }
            if (!(transfer == null || (disposable3 = (Disposable) transfer.getFirst()) == null)) {
                disposable3.dispose();
            }
        }
        messageManager.activeTransfers.clear();
        NotificationPoster notificationPoster = messageManager.notificationCenter;
        Objects.requireNonNull(notificationPoster);
        Logger2.info("f", "cancel");
        // Every posted notification is hidden by its integer id.
        for (Map.Entry<Integer, Notification> entry : notificationPoster.getNotifications().entrySet()) {
            notificationPoster.hide(entry.getKey().intValue());
        }
        PrefsCipher encryptionManager = service.getEncryptionManager();
        Objects.requireNonNull(encryptionManager);
        Log.d(PrefsCipher.TAG, "stop");
        // Unlike the user and update managers, the encryption listener is unregistered without a
        // null check and prefs keeps its reference.
        encryptionManager.prefs.unregisterOnSharedPreferenceChangeListener(encryptionManager);
        // A null stats push database means nothing is closed.
        SQLiteClosable sQLiteClosable = service.getStatsPushService().database;
        if (sQLiteClosable != null) {
            sQLiteClosable.close();
        }
        DeviceStatusImpl licenseService = service.getLicenseService();
        Context context = licenseService.context;
        if (context != null) {
            // A failure to unregister the license receiver, such as Android's
            // IllegalArgumentException for a receiver that is not registered, is reported and then
            // shutdown continues with the remaining managers.
            try {
                context.unregisterReceiver(licenseService.receiver);
            } catch (Exception e3) {
                // Report to the crash tracker and the log file
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e3);
                }
                LogWriter fileLogger = Logger2.logWriter;
                PrintWriter writer = fileLogger.writer;
                if (writer != null) {
                    writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                            + Log.getStackTraceString(e3));
                    fileLogger.close();
                    fileLogger.rotate();
                    (fileLogger.rotateThread = new Thread(new BackgroundTask(fileLogger, e3, 0))).start();
                    fileLogger.bytesWritten = 0L;
                }
                e3.printStackTrace();
            }
        }
        service.getStatsService().shutdown();
        service.getIoRunner().cancelAll();
        CellSignalMonitor cellSignalMonitor = service.getGsmSignalMonitor();
        Objects.requireNonNull(cellSignalMonitor);
        EventBus.debug(signal.StopLog.INSTANCE);
        // The monitor stops its phone-state listener and unregisters its receiver itself.
        cellSignalMonitor.onDestroy();
        DialogManager dialogManager = service.getDialogManager();
        Objects.requireNonNull(dialogManager);
        // The stop and remove-all-dialogs messages go out through EventBus.debug before the
        // manager marks itself not in front and releases its host.
        EventBus.debug(StopMessage.INSTANCE);
        EventBus.debug(RemoveAllDialogsMessage.INSTANCE);
        dialogManager.inFront = false;
        dialogManager.host.release();
        // ready is cleared before the usage listener is unregistered.
        service.setReady(false);
        service.unregisterObserver((UsageResetListener) service.getPushLazy().getValue());
        // StopEndHashLogger closes the debug trail opened by StopHashLogger at the start, both
        // built from the same service.
        EventBus.debug(new StopEndHashLogger(service));
        // Kotlin Unit is returned because the Callable carries no result.
        return Unit.INSTANCE;
    }
}
