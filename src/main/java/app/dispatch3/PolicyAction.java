/*
 * Provides two shared click actions chosen by kind. Kind 0 opens the group-selection dialog for
 * CallType.FDX_CALL. Any other kind posts an OpenLinkLog and opens the privacy policy URL through
 * a VIEW intent.
 */
package app.dispatch3;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.norvivex.flex.AppConfig;
import com.norvivex.flex.ptt100.R;

import unnamed.CallGroupSelectionDialog;

import download.EventBus;

import app.feature3.ActionClickListener;
import app.feature3.CallType;

import privacy.OpenLinkLog;

import uu.Intrinsics;

public final class PolicyAction implements ActionClickListener {
    /**
     * Both shared instances are built in the static block, with FDX_CALL_ACTION using kind 0 and
     * PRIVACY_POLICY_ACTION using kind 1, so clicks need no new instances.
     */
    public static final PolicyAction FDX_CALL_ACTION;
    public static final PolicyAction PRIVACY_POLICY_ACTION;

    public final int kind;

    static {
        FDX_CALL_ACTION = new PolicyAction(0);
        PRIVACY_POLICY_ACTION = new PolicyAction(1);
    }

    @Override
    public final void onClick(Context context) {
        switch (this.kind) {
            case 0:
                // This branch ignores the context argument.
                CallGroupSelectionDialog.Companion.show(CallType.FDX_CALL);
                break;
            default:
                EventBus.post(new OpenLinkLog());

                Intent intent = new Intent("android.intent.action.VIEW");

                AppConfig appConfig = AppConfig.INSTANCE;
                Intrinsics.e(context, "context");

                Resources resources = context.getResources();
                // The URL comes from a string resource, so it can be changed in resources without
                // touching this class.
                String string = resources.getString(R.string.app_privacy_policy_url);

                Intrinsics.e(string, "context.resources.getString(id)");
                intent.setData(Uri.parse(string));
                intent.setFlags(268435456);

                // Android raises ActivityNotFoundException from startActivity when no installed
                // app can handle the VIEW intent.
                context.startActivity(intent);
                break;
        }
    }

    public PolicyAction(int i) {
        this.kind = i;
    }
}
