/*
 * Handles two toolbar buttons of the owner fragment, chosen by kind: 0 passes a back press to the
 * hosting activity, and any other value turns search on and expands the search field.
 */
package app.filter;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.norvivex.flex.legacy.databinding.FragmentSelectReceiversBinding;

public final class ToolbarClickListener implements View.OnClickListener {
    public final SelectReceiversFragment owner;
    public final int kind;

    public ToolbarClickListener(final SelectReceiversFragment owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0: {
                Fragment fragment = owner;
                // requireActivity throws if the fragment is not attached to an activity.
                fragment.requireActivity().onBackPressed();
                return;
            }
            default: {
                // The flag is set first so that updateSearchDecoration draws the active state.
                owner.searchViewActive = true;
                owner.updateSearchDecoration();
                FragmentSelectReceiversBinding binding = owner.binding;
                binding.searchAndSort.searchField.setIconified(false);
            }
        }
    }
}
