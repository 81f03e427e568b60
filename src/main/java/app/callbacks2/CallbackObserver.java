package app.callbacks2;

import androidx.lifecycle.Observer;

import download.EventBus;
import kotlin.Unit;
import uu.Intrinsics;

/**
 * LiveData observer for a {@link LoginFragment}: shows or clears the login error,
 * or fills in the stored user name, picked by {@code kind}.
 */
public final class CallbackObserver implements Observer {
    /**
     * 0 handles a login error code; any other value fills in the user name.
     */
    public final int kind;
    public final LoginFragment owner;

    public CallbackObserver(LoginFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
        LoginFragment this$0 = this.owner;
        // null clears the shown error, while a non-null value is a resource id passed to
        // showError.
        Integer num = (Integer) value;
        LoginFragment.Companion companion = LoginFragment.Companion;
        Intrinsics.f(this$0, "this$0");
        EventBus.logEvent(new LastErrorLog(num));
        Unit unit;
        // The clear path below runs exactly when num is null.
        if (num == null) {
            unit = null;
        } else {
            int intValue = num.intValue();
            EventBus.logEvent(ShowErrorLog.INSTANCE);
            LoginView loginView = this$0.getCredentialsFragment();
            // With no login view the error is not shown, though it is still logged.
            if (loginView != null) {
                loginView.showError(intValue);
            }
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            EventBus.logEvent(HideErrorAction.INSTANCE);
            LoginView loginView2 = this$0.getCredentialsFragment();
            if (loginView2 != null) {
                loginView2.clearError();
            }
        }
        return;
    }
            default: {
        LoginFragment this$02 = this.owner;
        String str = (String) value;
        LoginFragment.Companion companion2 = LoginFragment.Companion;
        Intrinsics.f(this$02, "this$0");
        EventBus.logEvent(UpdateUserNameLogMessage.INSTANCE);
        // The direct mode flag and group are read from the account settings on each emission, not
        // taken from the emitted value.
        this$02.showCredentials(str, true, this$02.getViewModel().settings.isDirectMode(), this$02.getViewModel().settings.groupId());
        return;
    }
        }
    }
}
