/*
 * Reacts to visibility changes of the level switch: it shows the switch with the presenter's
 * current level selected, or hides it. It then records the visibility in the level filter held by
 * the ObjectRef and pushes the new filter to the map presenter.
 */
package app.map6;

import androidx.lifecycle.Observer;

import download.EventBus;
import com.norvivex.flex.features.map.common.view.mapbox.bravibex.LevelSwitchView;
import com.norvivex.flex.legacy.databinding.FragmentMapBinding;
import app.bravibex.BraviBexPresenter;
import app.filecache.LevelFilter;
import uu.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class BraviBexVisibilityObserver implements Observer {

    public final MapFragment owner;
    public final BraviBexPresenter braviBex;
    /**
     * Mutable holder of the current LevelFilter; its element is replaced by a copy on each change,
     * never edited in place.
     */
    public final ObjectRef levelFilter;

    public BraviBexVisibilityObserver(MapFragment owner, BraviBexPresenter braviBex, ObjectRef levelFilter) {
        this.owner = owner;
        this.braviBex = braviBex;
        this.levelFilter = levelFilter;
    }

    @Override
    public final void onChanged(Object t) {
        final MapFragment owner = this.owner;
        final BraviBexPresenter braviBex = this.braviBex;
        final ObjectRef levelFilter = this.levelFilter;
        final Boolean visible = (Boolean) t;
        MapFragment.MapArgs args = MapFragment.MapArgs;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(braviBex, "$braviBex");
        Intrinsics.checkNotNullParameter(levelFilter, "$levelFilter");
        Intrinsics.checkNotNullExpressionValue(visible, "visible");
        if (visible) {
            FragmentMapBinding binding = owner.binding;
            // checkNotNull throws when the binding is null, so this observer must only fire while
            // the fragment's view binding exists.
            Intrinsics.checkNotNull(binding);
            LevelSwitchView view = binding.levelSwitchView;
            Intrinsics.checkNotNullExpressionValue(view, "binding.levelSwitchView");
            EventBus.show(view);
            FragmentMapBinding binding2 = owner.binding;
            Intrinsics.checkNotNull(binding2);
            // Selected after showing, so the visible switch reflects the presenter's current
            // level.
            binding2.levelSwitchView.setSelected(braviBex.currentLevel());
        } else {
            FragmentMapBinding binding = owner.binding;
            Intrinsics.checkNotNull(binding);
            LevelSwitchView view = binding.levelSwitchView;
            Intrinsics.checkNotNullExpressionValue(view, "binding.levelSwitchView");
            EventBus.hide(view);
        }
        LevelFilter old = (LevelFilter) levelFilter.element;
        // Only the enabled flag changes and the level is kept. For example, (false, 2) with
        // visible true becomes (true, 2), which is stored back before the presenter receives it.
        LevelFilter copy = old.copy(visible, old.getLevel());
        levelFilter.element = copy;
        owner.presenter.setLevelFilter(copy);
    }
}
