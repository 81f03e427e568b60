/*
 * Applies a newly selected level to the level filter held in the ObjectRef and passes the updated
 * filter to the map presenter.
 */
package app.map6;

import androidx.lifecycle.Observer;

import app.filecache.LevelFilter;
import uu.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class LevelFilterObserver implements Observer {

    public final ObjectRef levelFilter;
    public final MapFragment owner;

    public LevelFilterObserver(ObjectRef levelFilter, MapFragment owner) {
        this.levelFilter = levelFilter;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        final ObjectRef levelFilter = this.levelFilter;
        final MapFragment owner = this.owner;
        Integer selectedLevel = (Integer) value;
        MapFragment.MapArgs args = MapFragment.MapArgs;
        Intrinsics.checkNotNullParameter(levelFilter, "$levelFilter");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        LevelFilter old = (LevelFilter) levelFilter.element;
        Intrinsics.checkNotNullExpressionValue(selectedLevel, "selectedLevel");
        // The enabled flag is kept, so (true, 2) with level 3 selected becomes (true, 3), stored
        // back before the presenter receives it.
        LevelFilter copy = old.copy(old.getEnabled(), selectedLevel);
        levelFilter.element = copy;
        owner.presenter.setLevelFilter(copy);
    }
}
