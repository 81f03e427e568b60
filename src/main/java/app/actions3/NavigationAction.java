package app.actions3;

import android.content.Context;
import android.content.Intent;

import app.feature3.ActionClickListener;
import app.resetpassword.ResetPasswordFeature;
import com.norvivex.flex.features.reset_password.ResetPasswordActivity;

public final class NavigationAction implements ActionClickListener {

    public static final NavigationAction NO_OP = new NavigationAction(0);
    public static final NavigationAction RESET_PASSWORD = new NavigationAction(1);

    public final int kind;

    public NavigationAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(Context context) {
        // kind 0 does nothing; every other value opens the reset-password screen.
        switch (kind) {
            case 0:
                IssueDetailsFragment.PictureStorage pictureStorage = IssueDetailsFragment.Companion.getStorage();
                return;
            default:
                ResetPasswordFeature.Companion companion = ResetPasswordFeature.Companion;
                Intent intent = new Intent(context, ResetPasswordActivity.class);
                // NEW_TASK is needed because context may not be an Activity, and starting one from
                // such a context requires it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
        }
    }
}
