package app.groupevents;

import com.norvivex.connectiongateway.retrofit.emc.dto.GroupResponse;

import app.groups.GroupsPresenter;
import io.reactivex.functions.Consumer;

/**
 * Consumers of group events on a captured owner; kind picks the body. Kind 18 (and any other)
 * stores a group of the gateway in the groups presenter, replacing the one with the same id.
 */
public final class GroupConsumers implements Consumer {
    public final Object owner;
    public final int kind;

    public GroupConsumers(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        GroupsPresenter presenter = (GroupsPresenter) owner;
        GroupResponse group = (GroupResponse) value;
        presenter.groups.put(group.getId(), group);
    }
}
