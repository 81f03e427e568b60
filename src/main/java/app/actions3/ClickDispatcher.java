package app.actions3;

import android.view.View;

import app.model2.Named;
import app.filetransfer.FileTransferService;
import app.userprofile2.AttachmentDownloadListener;
import app.userprofile2.TaskListPresenter;
import app.indoor5.IndoorFeature;
import app.functions.UserDeepFragment;
import app.features2.SensorTestFragment;
import logging.Logger2;
import com.prisaza.dm.android.mapsdk.HDMVec3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Objects;

/**
 * kind picks the handler: 0 downloads an issue attachment, 1 centres on the user, any other value
 * runs extra as a Runnable.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object subject;
    public final Object extra;

    public ClickDispatcher(Object obj, Object obj2, int i) {
        this.kind = i;
        this.subject = obj;
        this.extra = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        if (i == 0) {
            Named named = (Named) this.subject;
            IssueDetailsFragment issueDetailsFragment = (IssueDetailsFragment) this.extra;
            IssueDetailsFragment.PictureStorage pictureStorage = IssueDetailsFragment.Companion.getStorage();
            Intrinsics.checkNotNullParameter(issueDetailsFragment, "this$0");
            String url = named.getTitle();
            Intrinsics.checkNotNullExpressionValue(url, "url");
            String secureUrl = StringsKt.replace(url, "http:", "https:", false);
            TaskListPresenter eventSource = issueDetailsFragment.mFeature.eventSource;
            // Nothing is downloaded and no error is shown when the event source or file service is
            // absent.
            if (eventSource != null) {
                FileTransferService fileTransferService = (FileTransferService) eventSource.getAttachmentService();
                if (fileTransferService != null) {
                    fileTransferService.downloadFile(secureUrl, new AttachmentDownloadListener(eventSource));
                }
            }
        } else if (i != 1) {
            SensorTestFragment sensorTestFragment = (SensorTestFragment) this.subject;
            Runnable runnable = (Runnable) this.extra;
            int i2 = SensorTestFragment.DEFAULT_INDEX;
            Objects.requireNonNull(sensorTestFragment);
            try {
                runnable.run();
            } catch (Exception e2) {
                Logger2.logError(sensorTestFragment.getClass().getName(), e2.getMessage());
            }
        } else {
            IndoorFeature indoorFeature = (IndoorFeature) this.subject;
            UserDeepFragment userDeepFragment = (UserDeepFragment) this.extra;
            Intrinsics.checkNotNullParameter(indoorFeature, "$feature");
            Intrinsics.checkNotNullParameter(userDeepFragment, "this$0");
            indoorFeature.getUserPresenter().onFabCenterClick();
            HDMVec3 loc = userDeepFragment.routeState.location;
            // The camera moves only once a route position exists; the centre-on-user call above
            // runs regardless.
            if (loc != null) {
                userDeepFragment.moveCamera(loc.getX(), loc.getY(), loc.getZ(), userDeepFragment.defaultLevel);
            }
        }
    }
}
