package unnamed;

import java.util.ArrayList;

import app.groups.GroupsPresenter;
import io.reactivex.functions.Function;

/**
 * Functions on a captured groups presenter; kind picks the body. Kind 13 (and any other) maps a
 * group event to the presenter's groups as they now stand, as a new list in their stored order.
 */
public final class GroupMappers implements Function {
    public final Object owner;
    public final int kind;

    public GroupMappers(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        GroupsPresenter presenter = (GroupsPresenter) owner;
        return new ArrayList<>(presenter.groups.values());
    }
}
