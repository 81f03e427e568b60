/*
 * Handles a version-check result given as a pair of a force-update flag and a version name. A
 * forced update stops the service and opens VersionCheckerActivity to download the named version.
 * Otherwise the app connects to the server when permissions are granted, or it reports an error
 * code. The QR-code flag given to the constructor is passed to the version checker as an extra.
 */
package app.callbacks2;

import android.content.Context;
import android.content.Intent;

import com.norvivex.flex.features.versionchecker.VersionCheckerActivity;
import com.norvivex.flex.features.versionchecker.VersionCheckerStartLog;

import download.EventBus;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class VersionCheckConsumer implements io.reactivex.functions.Consumer {
    public final /* synthetic */ ConnectionViewModel viewModel;
    public final /* synthetic */ boolean forceConnectByQrCode;
    public final /* synthetic */ int errorCode;

    public /* synthetic */ VersionCheckConsumer(ConnectionViewModel connectionViewModel, boolean forceConnectByQrCode) {
        this.viewModel = connectionViewModel;
        this.forceConnectByQrCode = forceConnectByQrCode;
        // Always 6; this is the value errorCode takes when permissions are missing.
        this.errorCode = 6;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        ConnectionViewModel connectionViewModel = this.viewModel;
        boolean forceConnectByQrCode = this.forceConnectByQrCode;
        int errorCode = this.errorCode;
        Pair pair = (Pair) obj;
        Intrinsics.checkNotNullParameter(connectionViewModel, "this$0");
        EventBus.log(new UpdateCheckLog(pair));
        // The first element must be a non-null Boolean, or the unboxing throws; the second is read
        // as the String version name.
        boolean forceUpdate = ((Boolean) pair.getFirst()).booleanValue();
        String versionName = (String) pair.getSecond();
        if (forceUpdate) {
            // On a forced update, navigation is dismissed and the service stopped before the
            // version checker starts. No connection is attempted on this path.
            EventBus.log(LogoutThenForceUpdateAction.INSTANCE);
            connectionViewModel.navigationEvents.withFeature(DismissHandler.INSTANCE);
            connectionViewModel.stopNorvivexService();
            Context context = connectionViewModel.getApplication();
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(versionName, "versionName");
            EventBus.log(VersionCheckerStartLog.INSTANCE);
            // Started from the application context returned by getApplication. FORCE_DOWNLOAD is
            // always true here, and the flag value is fixed.
            Intent intent = new Intent(context, VersionCheckerActivity.class);
            intent.setFlags(872415232);
            intent.putExtra("FORCE_CONNECT_BY_QR_CODE", forceConnectByQrCode);
            intent.putExtra("FORCE_DOWNLOAD", true);
            intent.putExtra("VERSION_NAME", versionName);
            context.startActivity(intent);
            return;
        }
        EventBus.log(CheckPermissionLogMessage.INSTANCE);
        // Without permissions no connection is attempted; only errorCode is set, to 6, for its
        // observers.
        if (connectionViewModel.permissionController.hasPermissions()) {
            connectionViewModel.connectServer();
        } else {
            connectionViewModel.errorCode.setValue(errorCode);
        }
    }
}
