package app.callbacks2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Observer;

import com.norvivex.flex.MainScreenProvider;
import com.norvivex.flex.ptt100.R;
import com.norvivex.flex.service.hardware.telo.telo300.ui.Telo300KMainActivity;

import app.ui.BroadcastSenderKt;
import app.ui.ContextUtilsKt;
import download.EventBus;
import kotlin.jvm.internal.Intrinsics;

/**
 * Type 0 drives the progress bar from a Boolean. Any other type reacts to ConnectionState changes.
 */
public final class LoginObserver implements Observer {
    public final int type;
    public final MainFragment owner;

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                MainFragment mainFragment = this.owner;
                Boolean bool = (Boolean) obj;
                MainFragment.Companion companion = MainFragment.Companion;
                Intrinsics.checkNotNullParameter(mainFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(bool, "it");
                mainFragment.showProgressBar(bool);
                return;
            default:
                MainFragment mainFragment2 = this.owner;
                ConnectionState connectionState = (ConnectionState) obj;
                MainFragment.Companion companion2 = MainFragment.Companion;
                Intrinsics.checkNotNullParameter(mainFragment2, "this$0");
                EventBus.log(new NavigationStateLogMessage(connectionState));
                // A null state maps to -1, and unmapped states give values other than 1 or 2. Both
                // fall through with no action.
                int i = connectionState == null ? -1 : MainFragment.WhenMappings.connectionStateMap[connectionState.ordinal()];
                if (i == 1) {
                    EventBus.log(NavigateToMainLog.INSTANCE);
                    // The start flag is read before it is cleared, so it is passed on only once.
                    // It is cleared even on the screenless path, which never passes it.
                    boolean startFlag = mainFragment2.getViewModel().settings.getStartFlag();
                    mainFragment2.getViewModel().settings.clearStartFlag();
                    if (mainFragment2.getResourceSettings().isDeviceWithoutScreen()) {
                        Context requireContext = mainFragment2.requireContext();
                        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                        ContextUtilsKt.showToastResId(requireContext, R.string.toast_hide_app_on_device_without_screen, 1);
                        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                        mainFragment2.startActivity(new Intent(mainFragment2.requireContext(), Telo300KMainActivity.class).addFlags(268435456));
                    } else {
                        MainScreenProvider mainScreenProvider = (MainScreenProvider) mainFragment2.connectionSettingsLazy.getValue();
                        Context requireContext2 = mainFragment2.requireContext();
                        Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
                        Intent addFlags = mainScreenProvider.createMainIntent(requireContext2).addFlags(268435456);
                        mainFragment2.startActivity(addFlags.putExtra("f", startFlag));
                    }
                    // The login broadcast goes out after the next screen is started. Only then is
                    // this activity finished.
                    EventBus.log(UpdateGuiLog.INSTANCE);
                    Intent intent = new Intent();
                    intent.setAction("com.dfl.login");
                    Context requireContext3 = mainFragment2.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext3, "this.requireContext()");
                    BroadcastSenderKt.sendSecure(requireContext3, intent);
                    // With no attached activity, nothing is finished, but the broadcast has
                    // already been sent.
                    Activity activity = mainFragment2.getActivity();
                    if (activity != null) {
                        activity.finish();
                        return;
                    }
                    return;
                } else if (i != 2) {
                    return;
                } else {
                    // Mapped value 2 triggers a reconnect and no navigation.
                    mainFragment2.getViewModel().reconnect();
                    return;
                }
        }
    }

    public LoginObserver(MainFragment mainFragment, int i) {
        this.type = i;
        this.owner = mainFragment;
    }
}
