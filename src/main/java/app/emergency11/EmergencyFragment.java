/*
 * Shows the emergency screen, whose root view starts an emergency with a cancel dialog on long
 * press. On view creation it consumes a pending repeat-call request from the arguments once and
 * asks the host activity for location permission. onResume subscribes the EmergencyManager wrapper
 * to the host activity and refreshes it when it can, and onPause ends that subscription, so the
 * two calls must stay paired.
 */
package app.emergency11;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.norvivex.flex.ptt100.R;

import app.callbacks2.Refreshable;
import app.connectionquality.CallbackDispatcher;
import app.observers.LocationPermissionActivity;
import ui.lwp.BaseFragment;
import emergency2.EmergencyManager;
import app.emergency5.RxDispatcher;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import app.feature3.FeatureWrapper;
import app.crash3.Updatable;

public class EmergencyFragment extends BaseFragment implements View.OnLongClickListener {
    public static final int REPEAT_NONE = 0;
    /**
     * Every emergency action from this fragment goes through this wrapper via onEnabled, rather
     * than calling EmergencyManager directly.
     */
    public final FeatureWrapper<EmergencyManager> navigator = new FeatureWrapper<>(EmergencyManager.class);

    @Override
    public Koin getKoin() {
        // Koin instance comes from the global context, so the app's Koin must be started before
        // this is called.
        return GlobalContext.INSTANCE.get();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_emergency, viewGroup, false);
        inflate.setOnLongClickListener(this);
        setHasOptionsMenu(true);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key reads as 0, and only a positive count triggers the repeat call.
            int repeatCount = arguments.getInt("repeat_emergency_call", 0);
            if (repeatCount > 0) {
                // The arguments bundle outlives the view, so the key is removed before acting.
                // Otherwise every later onCreateView, for example after returning from the back
                // stack, would repeat the emergency call again.
                arguments.remove("repeat_emergency_call");
                this.navigator.onEnabled(RxDispatcher.REPEAT_CALL);
            }
        }
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // After the base setup the host is cast to LocationPermissionActivity, so hosting this
        // fragment in any other activity throws ClassCastException.
        super.onViewCreated(view, bundle);
        ((LocationPermissionActivity) getActivity()).requestLocationPermission(R.string.feature_emergency);
    }

    @Override
    public boolean onLongClick(View view) {
        this.navigator.onEnabled(EmergencyManager::riseEmergencyWithCancelDialog);
        // Returns false, so the long click is reported as not consumed even though the emergency
        // was raised.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        // The host is cast to Updatable unconditionally, while Refreshable below is optional and
        // checked with instanceof.
        this.navigator.subscribeOnPop((Updatable) activity);
        if (activity instanceof Refreshable) {
            ((Refreshable) activity).refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the subscribeOnPop made in onResume, as ChatListFragment and CalriRenFragment do.
        this.navigator.onDestroy();
    }
}
