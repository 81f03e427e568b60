/*
 * One class serves as RxJava Consumer, Predicate and BLE scan listener for many unrelated owners,
 * and kind picks both the type target is cast to and the action taken. accept has cases for kinds
 * 0, 1 and 3 to 9, and any other kind, 2 included, falls to the TrafficStatsRecorder branch. test
 * handles kind 10 for a StreamController, and every other kind goes to the Channel2 filter.
 * onDeviceFounded ignores kind. Each branch casts both target and the item, so a kind paired with
 * the wrong target or item type throws ClassCastException.
 */
package app.braderel;

import android.bluetooth.BluetoothDevice;
import android.location.Location;

import app.config.Channel2;
import app.config.UserProfile2;
import app.connection3.PermissionChecker;
import app.connection4.CallDisconnectUpdateMessage;
import app.connection4.LwpManagerImpl;
import app.dispatch7.EmergencyInteractor;
import app.dispatch7.EmergencyViewModel;
import download.EventBus;
import app.features.ActiveUsersLog;
import app.features.FeaturesViewModel;
import app.menu.TrafficStatsRecorder;
import app.presenters.SingleItemObserver;
import app.stream.StreamController;
import app.stream.VideoContract;
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType;
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserRelease;
import com.norvivex.flex.service.bluetooth.BluetoothManager;
import com.norvivex.flex.service.bluetooth.SavoxPTTService;
import com.norvivex.flex.service.bluetooth.ble.BleScannerDevice;
import location2.LocationSink;
import location2.LocationTracker;

import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

public final class MultiPurposeListener implements Consumer, BleScannerDevice.OnBleDevicesListener, Predicate {
    /**
     * Read by accept and test to choose a branch, and never read by onDeviceFounded.
     */
    public final int kind;
    /**
     * The owner object, cast to a different type by each branch.
     */
    public final Object target;

    public MultiPurposeListener(Object obj, int kind) {
        super();
        this.kind = kind;
        this.target = obj;
    }

    @Override // functions.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                {
                    CalriRenFragment fragment = (CalriRenFragment) this.target;
                    EmergencyViewModel state = (EmergencyViewModel) obj;
                    String tag = CalriRenFragment.TAG;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Only stores the latest view model on the fragment, and nothing else runs.
                    fragment.alarmData = state;
                    return;
                }
            case 1:
                {
                    EmergencyInteractor interactor = (EmergencyInteractor) this.target;
                    EmergencyEventType type = (EmergencyEventType) obj;
                    int notificationId = EmergencyInteractor.NOTIFICATION_ID;
                    Intrinsics.checkNotNullParameter(interactor, "this$0");
                    // The event type is ignored, and each event adds exactly one to the
                    // interactor's counter.
                    interactor.eventCounter.add(1);
                    return;
                }
            case 3:
                ((SavoxPTTService) this.target).parseBytes((byte[]) obj);
                return;
            case 4:
                {
                    SingleItemObserver observer = (SingleItemObserver) this.target;
                    Throwable e = (Throwable) obj;
                    Intrinsics.checkNotNullParameter(observer, "this$0");
                    // Forwards the error into the observer's subject, so that subject's
                    // subscribers get the failure.
                    observer.subject.onError(e);
                    return;
                }
            case 5:
                {
                    FeaturesViewModel viewModel = (FeaturesViewModel) this.target;
                    String s = (String) obj;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    // The same string is posted on the EventBus as an ActiveUsersLog and also
                    // handed to activeUsers.postValue.
                    EventBus.post(new ActiveUsersLog(s));
                    viewModel.activeUsers.postValue(s);
                    return;
                }
            case 6:
                {
                    PermissionChecker checker = (PermissionChecker) this.target;
                    Throwable e = (Throwable) obj;
                    List<String> permissions = PermissionChecker.cadGuardPermissions;
                    Intrinsics.checkNotNullParameter(checker, "this$0");
                    // Any error stops the gateway connector, and the throwable's content is not
                    // inspected.
                    checker.gatewayConnector.stop();
                    return;
                }
            case 7:
                {
                    LwpManagerImpl manager = (LwpManagerImpl) this.target;
                    LwpUserRelease release = (LwpUserRelease) obj;
                    Intrinsics.checkNotNullParameter(manager, "this$0");
                    // compareAndSet(true, true) succeeds only while active is true and leaves it
                    // unchanged, so this works as a read. The disconnect message and disconnect
                    // run only when active is true, with the message posted first.
                    if (manager.active.compareAndSet(true, true)) {
                        EventBus.post(CallDisconnectUpdateMessage.INSTANCE);
                        manager.disconnect();
                    }
                    return;
                }
            case 8:
                {
                    LocationTracker tracker = (LocationTracker) this.target;
                    Location location = (Location) obj;
                    Location last = LocationTracker.emptyLocation;
                    Intrinsics.checkNotNullParameter(tracker, "this$0");
                    tracker.updateOwnLocation(location);
                    return;
                }
            case 9:
                ((LocationSink) this.target).onLocationUpdated((Location) obj);
                return;
            default:
                {
                    // This default branch also catches kind 2 and every kind above 9 that reaches
                    // accept.
                    TrafficStatsRecorder recorder = (TrafficStatsRecorder) this.target;
                    Long tick = (Long) obj;
                    Intrinsics.checkNotNullParameter(recorder, "this$0");
                    // The tick value is unused. Every tick saves the counters.
                    recorder.saveStats();
                    return;
                }
        }
    }

    @Override // functions.Predicate
    public final boolean test(Object obj) {
        int kind = this.kind;
        // Stays false unless every check in the channel branch passes.
        boolean matches = false;
        switch (kind) {
            case 10:
                {
                    StreamController controller = (StreamController) this.target;
                    UserProfile2 profile = (UserProfile2) obj;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    Intrinsics.checkNotNullParameter(profile, "it");
                    // Kind 10 accepts any profile while the controller's state is Started and
                    // rejects all of them otherwise; the profile itself is not examined.
                    return controller.state == VideoContract.VideoState.Started ? true : matches;
                }
            default:
                {
                    Channel2 channel = (Channel2) this.target;
                    UserProfile2 user = (UserProfile2) obj;
                    Intrinsics.checkNotNullParameter(channel, "this$0");
                    Intrinsics.checkNotNullParameter(user, "u");
                    // A null current channel rejects the user. Example: an online user on channel
                    // 5 with service_user false passes for channel 5, and fails for channel 5 once
                    // service_user is true.
                    Channel2 currentChannel = user.currentChannel;
                    // online users of this channel that are not service users
                    if (currentChannel != null && channel.getChannelId() == currentChannel.getChannelId() && user.online) {
                        Boolean serviceUser = user.getBooleanConfig("service_user");
                        // If the config lookup returns null, this check fails before the unboxing
                        // below.
                        Intrinsics.checkNotNullExpressionValue(serviceUser, "getBooleanConfig(U_SERVICE_USER)");
                        if (!serviceUser) {
                            matches = true;
                        }
                    }
                    return matches;
                }
        }
    }

    @Override // com.norvivex.flex.service.bluetooth.ble.BleScannerDevice.OnBleDevicesListener
    public final void onDeviceFounded(BluetoothDevice bluetoothDevice) {
        // Kind is not consulted, so target must be a BluetoothManager whenever this instance is
        // registered for BLE scan results.
        BluetoothManager.connectFoundDevice((BluetoothManager) this.target,
                    bluetoothDevice);
    }
}
