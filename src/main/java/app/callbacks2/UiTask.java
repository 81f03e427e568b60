/*
 * Runnables that each do one small UI update on a captured target chosen by variant. The updates
 * are: reapplying an activity's orientation, syncing a drawer toggle, redrawing a map overlay's
 * view, updating a player's mute state, or failing an emergency call test. Any variant above 3
 * takes the last case, and the target must be of the type that case casts to.
 */
package app.callbacks2;

import com.norvivex.flex.app.main.view.NavigationDrawerFragment;
import com.norvivex.flex.features.remote_video_control.view.RemoteVideoControlFragmentPlayer;
import com.norvivex.flex.valviro.mvp.tests.beans.SensorCheckStep;
import com.norvivex.flex.valviro.mvp.tests.beans.TestResult;
import app.valviro.check.EmergencyCallTest;
import app.drawables.UserOverlay;
import kotlin.jvm.internal.Intrinsics;

public final class UiTask implements Runnable {
    public final /* synthetic */ int variant;
    public final /* synthetic */ Object target;

    public /* synthetic */ UiTask(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                BaseFlexActivity baseFlexActivity = (BaseFlexActivity) this.target;
                Intrinsics.checkNotNullParameter(baseFlexActivity, "this$0");
                baseFlexActivity.applyRequestedOrientation();
                return;
            case 1:
                NavigationDrawerFragment navigationDrawerFragment = (NavigationDrawerFragment) this.target;
                Intrinsics.checkNotNullParameter(navigationDrawerFragment, "this$0");
                androidx.appcompat.app.ActionBarDrawerToggle drawerToggle = navigationDrawerFragment.getDrawerToggle();
                // The toggle must already exist; a null toggle throws instead of being skipped.
                Intrinsics.checkNotNull(drawerToggle);
                drawerToggle.syncState();
                return;
            case 2:
                UserOverlay userOverlay = (UserOverlay) this.target;
                Intrinsics.checkNotNullParameter(userOverlay, "this$0");
                // invalidate only schedules a redraw of the map view; the drawing happens on a
                // later frame.
                userOverlay.mMapView.invalidate();
                return;
            case 3:
                RemoteVideoControlFragmentPlayer remoteVideoControlFragmentPlayer = (RemoteVideoControlFragmentPlayer) this.target;
                Intrinsics.checkNotNullParameter(remoteVideoControlFragmentPlayer, "this$0");
                remoteVideoControlFragmentPlayer.updateMuteState();
                return;
            default:
                EmergencyCallTest emergencyCallTest = (EmergencyCallTest) this.target;
                Intrinsics.checkNotNullParameter(emergencyCallTest, "this$0");
                // Any running test subscription is cancelled first, so its results cannot follow
                // the failure reported below.
                io.reactivex.disposables.Disposable disposable = emergencyCallTest.testRunning;
                if (disposable != null) {
                    disposable.dispose();
                }
                SensorCheckStep sensorCheckStep = SensorCheckStep.EMERGENCY_CALL;
                // EMERGENCY_CALL is reported as failed, with -1, the current progress and an empty
                // string.
                emergencyCallTest.subject.onNext(new TestResult(sensorCheckStep, false, -1, emergencyCallTest.progress, ""));
                // Completing the subject ends the stream, so subscribers get no further results
                // from it.
                emergencyCallTest.subject.onComplete();
                return;
        }
    }
}
