/*
 * Observes LiveData on behalf of a LoginFragment. Code 0 mirrors a loading flag into the progress
 * bar, and any other code reacts to connection-state changes. On CONNECTED it opens the main
 * screen in a new task, sends a login broadcast and finishes the hosting activity. On RECONNECT it
 * asks the view model to connect again, and any other state, including null, is only logged.
 */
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
import uu.Intrinsics;

public final class LoginObserver implements Observer {
    public final int type;
    public final LoginFragment owner;

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                LoginFragment loginFragment = this.owner;
                Boolean bool = (Boolean) obj;
                LoginFragment.Companion companion = LoginFragment.Companion;
                Intrinsics.checkNotNullParameter(loginFragment, "this$0");
                Intrinsics.e(bool, "it");
                loginFragment.showProgressBar(bool);
                return;
            default:
                LoginFragment loginFragment2 = this.owner;
                ConnectionState connectionState = (ConnectionState) obj;
                LoginFragment.Companion companion2 = LoginFragment.Companion;
                Intrinsics.checkNotNullParameter(loginFragment2, "this$0");
                EventBus.log(new NavigationStateLogMessage(connectionState));
                // Maps the state to a local code: null gives -1, CONNECTED gives 1, RECONNECT
                // gives 2 and anything else gives 0. Only 1 and 2 lead to any action.
                int i = connectionState == null ? -1 : connectionState == ConnectionState.CONNECTED ? 1 : connectionState == ConnectionState.RECONNECT ? 2 : 0;
                if (i == 1) {
                    EventBus.log(NavigateToMainLog.INSTANCE);
                    // The start flag is read before it is cleared, so its value can still go into
                    // the main-screen intent as the extra f. On screenless devices it is read and
                    // cleared but not forwarded.
                    boolean startFlag = loginFragment2.getViewModel().settings.getStartFlag();
                    loginFragment2.getViewModel().settings.clearStartFlag();
                    // Screenless devices get a toast and a fixed activity class instead of the
                    // intent from the configurable main-screen provider.
                    if (loginFragment2.getResourceSettings().isDeviceWithoutScreen()) {
                        Context requireContext = loginFragment2.requireContext();
                        Intrinsics.e(requireContext, "requireContext()");
                        ContextUtilsKt.showToastResId(requireContext, R.string.toast_hide_app_on_device_without_screen, 1);
                        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, and both branches add it.
                        loginFragment2.startActivity(new Intent(loginFragment2.requireContext(), Telo300KMainActivity.class).addFlags(268435456));
                    } else {
                        MainScreenProvider mainScreenProvider = loginFragment2.getConnectionSettings();
                        Context requireContext2 = loginFragment2.requireContext();
                        Intrinsics.e(requireContext2, "requireContext()");
                        Intent addFlags = mainScreenProvider.createMainIntent(requireContext2).addFlags(268435456);
                        loginFragment2.startActivity(addFlags.putExtra("f", startFlag));
                    }
                    EventBus.log(UpdateGuiLog.INSTANCE);
                    // The login is announced with a broadcast intent sent through
                    // BroadcastSenderKt.sendSecure, after the main screen has been started.
                    Intent intent = new Intent();
                    intent.setAction("com.dfl.login");
                    Context requireContext3 = loginFragment2.requireContext();
                    Intrinsics.e(requireContext3, "this.requireContext()");
                    BroadcastSenderKt.sendSecure(requireContext3, intent);
                    Activity activity = loginFragment2.getActivity();
                    // If the fragment is no longer attached, getActivity() returns null and
                    // nothing is finished.
                    if (activity != null) {
                        activity.finish();
                        return;
                    }
                    return;
                } else if (i != 2) {
                    return;
                } else {
                    // RECONNECT starts a new connection attempt through the view model.
                    loginFragment2.getViewModel().connectServer();
                    return;
                }
        }
    }

    public LoginObserver(LoginFragment loginFragment, int i) {
        this.type = i;
        this.owner = loginFragment;
    }
}
