/*
 * Any editor action on the attached view triggers the activity's reset, including actions that
 * arrive with a null KeyEvent.
 */
package app.resetpassword;

import android.view.KeyEvent;
import android.widget.TextView;

import com.norvivex.flex.features.reset_password.ResetPasswordActivity;

import uu.Intrinsics;

public final class ResetPasswordEditorListener implements TextView.OnEditorActionListener {
    public final ResetPasswordActivity outer;

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        ResetPasswordActivity resetPasswordActivity = this.outer;
        int i2 = ResetPasswordActivity.lastResult;
        Intrinsics.checkNotNullParameter(resetPasswordActivity, "this$0");
        resetPasswordActivity.reset();
        // false leaves the action unconsumed, so Android applies its default behaviour after reset
        // has run.
        return false;
    }

    public ResetPasswordEditorListener(ResetPasswordActivity resetPasswordActivity) {
        this.outer = resetPasswordActivity;
    }
}
