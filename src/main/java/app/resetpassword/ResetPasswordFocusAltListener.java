/*
 * Calls reset on the ResetPasswordActivity on every focus change of the view. It does this both
 * when focus is gained and when it is lost, because z is not checked.
 */
package app.resetpassword;

import android.view.View;

import com.norvivex.flex.features.reset_password.ResetPasswordActivity;

import uu.Intrinsics;

public final class ResetPasswordFocusAltListener implements View.OnFocusChangeListener {
    public final ResetPasswordActivity outer;

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        ResetPasswordActivity resetPasswordActivity = this.outer;
        int i = ResetPasswordActivity.lastResult;
        Intrinsics.checkNotNullParameter(resetPasswordActivity, "this$0");
        // Moving focus between two views that both use such a listener runs reset twice, once for
        // the loss and once for the gain.
        resetPasswordActivity.reset();
    }

    public ResetPasswordFocusAltListener(ResetPasswordActivity resetPasswordActivity) {
        this.outer = resetPasswordActivity;
    }
}
