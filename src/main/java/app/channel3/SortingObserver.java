/*
 * Updates a ChannelListFragment from RxJava emissions. Kind 0 swaps the sort button icon when a
 * Boolean toggle arrives. Any other kind applies an emitted zone as the channel adapter's id
 * filter, reruns the filter query and has the activity rebuild its options menu.
 */
package app.channel3;

import android.app.Activity;
import android.widget.ImageView;

import com.norvivex.flex.legacy.databinding.ChannelListBinding;
import com.norvivex.flex.ptt100.R;

import app.channellist.ZoneWrapper;
import io.reactivex.functions.Consumer;
import uu.k_2;

public final class SortingObserver implements Consumer {

    public final int kind;

    public final ChannelListFragment owner;

    public SortingObserver(ChannelListFragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                ChannelListFragment fragment = owner;
                Boolean bool = (Boolean) obj;
                int i = ChannelListFragment.STABLE;
                k_2.f(fragment, "this$0");
                // The binding is needed here, so a toggle can only be handled while the fragment's
                // view binding exists.
                ChannelListBinding channelListBinding = fragment.binding;
                k_2.d(channelListBinding);
                ImageView imageView = channelListBinding.sortButton;
                k_2.e(bool, "toggled");
                // True shows the active sorting drawable and false the selector drawable; both are
                // resolved with requireContext, which throws IllegalStateException if the fragment
                // is not attached.
                imageView.setImageDrawable(bool.booleanValue() ? androidx.appcompat.content.res.AppCompatResources.getDrawable(owner.requireContext(), R.drawable.ic_sorting_active) : androidx.appcompat.content.res.AppCompatResources.getDrawable(owner.requireContext(), R.drawable.selector_sorting));
                return;
            default:
                ChannelListFragment fragment2 = owner;
                ZoneWrapper zoneWrapper = (ZoneWrapper) obj;
                ChannelListAdapter channelListAdapter = fragment2.channelsAdapter;
                if (channelListAdapter == null) {
                    k_2.l("channelsAdapter");
                    throw null;
                }
                // The zone is set as the id filter before the query is emitted, so the rerun
                // filter already uses it.
                channelListAdapter.idFilter = zoneWrapper.zone;
                channelListAdapter.channelFilter.emitQuery();

                Activity activity = owner.getActivity();
                // Asks the activity to rebuild its options menu; this is skipped when the fragment
                // has no activity.
                if (activity != null) activity.invalidateOptionsMenu();

                return;
        }
    }
}
