package app.functions;

import io.reactivex.functions.Predicate;

/**
 * Level filters of the indoor markers presenter's level stream. Kind 1 passes a level id only when
 * it is not the one this filter passed last, so a level emitted again does not reload the map
 * markers; the first level always passes. Any other kind is not known here.
 */
public final class ChangeFilter implements Predicate {
    public final int kind;
    public final IndoorMarkersPresenter owner;
    private Integer lastLevelId;

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 1: {
                Integer levelId = (Integer) obj;
                if (levelId.equals(this.lastLevelId)) {
                    return false;
                }
                this.lastLevelId = levelId;
                return true;
            }
            default:
                throw new IllegalArgumentException("ChangeFilter: no filter of kind " + this.kind);
        }
    }

    public ChangeFilter(IndoorMarkersPresenter indoorMarkersPresenter, int i) {
        this.kind = i;
        this.owner = indoorMarkersPresenter;
    }
}
