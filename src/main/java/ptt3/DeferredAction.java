/*
 * Bundles several unrelated deferred jobs into one io.reactivex Action. The integer taskId given
 * at construction picks the job, and each case casts the target object to the type it needs. A
 * target of the wrong type for its id fails with ClassCastException only when run() executes, not
 * at construction. Any id outside 0 to 7 runs the StatusViewModel case.
 */
package ptt3;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.norvivex.flex.common.view.AudioInputWaveView;

import app.audio2.SoundControl;
import app.functions.IndoorMarkersPresenter;
import app.gps.ChatViewModel;
import app.bridevel.BrideVelPlugin;
import app.issue.EmcIssueManager;
import app.valviro.test.SensorCheckPresenter;
import io.reactivex.functions.Action;
import debug.userconfig.DebugUserConfigViewModel;
import debugconfig.DebugServerConfigViewModel;
import app.errors.IndoorPositionsRepoImpl;
import indoor.training.IndoorMapView;
import kotlin.jvm.internal.Intrinsics;
import userprofile2.StatusViewModel;

import java.io.IOException;
import java.io.InputStream;

public final class DeferredAction implements Action {
    /**
     * Picks the case in run(), so changing a case number changes which job existing ids run.
     */
    public final int taskId;
    public final Object target;

    @Override // app.tasks.Action
    public final void run() throws IOException {
        switch(this.taskId) {
            case 0: {
                Fragment fragment = (PttFragment) this.target;
                PttFragment.Companion companion = PttFragment.companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The view change is posted to the UI thread because run() may be called on
                // another thread; requireActivity throws if the fragment is no longer attached.
                fragment.requireActivity().runOnUiThread(() -> {
                    // The recording ended, so the input-level wave is hidden again.
                    AudioInputWaveView wave = ((PttFragment) fragment).audioWaveView;
                    if (wave != null) {
                        wave.setVisibility(View.GONE);
                    }
                });
                break;
            }

            case 1: {
                ChatViewModel viewModel = (ChatViewModel) this.target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // Setting true and then false in a row delivers both values to active observers
                // and leaves false as the stored value.
                viewModel.pendingStatus.setValue(Boolean.TRUE);
                viewModel.pendingStatus.setValue(Boolean.FALSE);
                break;
            }

            case 2: {
                DebugServerConfigViewModel viewModel = (DebugServerConfigViewModel) this.target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.postStatus.setValue("Config uploaded");
                break;
            }

            case 3: {
                DebugUserConfigViewModel viewModel = (DebugUserConfigViewModel) this.target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.statusLiveData.setValue("Config uploaded");
                break;
            }

            case 4: {
                // Here the target is the stream to close, and null is allowed; close() may throw
                // IOException, which is why run() declares it.
                InputStream closer = (InputStream) this.target;
                EmcIssueManager.StatusResolver statusresolver = EmcIssueManager.statusResolver;
                if(closer != null) {
                    closer.close();
                }
                break;
            }

            case 5: {
                BrideVelPlugin plugin = (BrideVelPlugin) this.target;
                Intrinsics.checkNotNullParameter(plugin, "this$0");
                // The settings repo is fetched again before each call rather than kept, and each
                // call is skipped on null on its own.
                SoundControl soundControl = plugin.getSettingsRepo();
                if (soundControl != null) {
                    soundControl.setTone(false);
                }
                SoundControl soundControl2 = plugin.getSettingsRepo();
                if (soundControl2 != null) {
                    soundControl2.postSecondaryEvent(14);
                }
                break;
            }

            case 6: {
                IndoorMarkersPresenter presenter = (IndoorMarkersPresenter) this.target;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                // Resets the shown level and location to NO_LEVEL only while the presenter is
                // attached. Otherwise the job does nothing.
                if (presenter.isAttached()) {
                    IndoorMapView mapView = presenter.feature.getIndoorPositionsRepo();
                    mapView.setZoomRange(IndoorPositionsRepoImpl.NO_LEVEL);
                }
                break;
            }

            case 7: {
                SensorCheckPresenter presenter = (SensorCheckPresenter) this.target;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                presenter.getFragmentIndexSubject().onNext(1);
                break;
            }

            default: {
                StatusViewModel viewModel = (StatusViewModel) this.target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.setUpdating(false);
                break;
            }
        }
    }

    /**
     * The target comes first and the id second, the reverse of the field order.
     */
    public DeferredAction(Object obj, int i) {
        this.taskId = i;
        this.target = obj;
    }
}
