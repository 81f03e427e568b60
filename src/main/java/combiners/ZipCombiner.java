package combiners;

import java.util.ArrayList;
import java.util.List;

import app.filter.ReceiversLoadLog;
import app.multisend.ReceiversViewModel;
import app.selection2.ChoiceItem;
import app.selection2.ClassBinding;
import app.selection2.StateHolder;
import app.selection2.ToggleItem;
import beacon.presenter.AccountSettings;
import download.EventBus;
import io.reactivex.functions.BiFunction;

/**
 * Zips the filtered channel and user lists of the receiver selection into one list: a header, a
 * channel section, the sorted channels, a user section, then the sorted users, both sorted by the
 * view model in the captured order.
 */
public final class ZipCombiner implements BiFunction<Object, Object, Object> {
    public final Object viewModel;
    public final Object sortOrder;
    public final int kind;

    public ZipCombiner(Object viewModel, Object sortOrder, int kind) {
        this.viewModel = viewModel;
        this.sortOrder = sortOrder;
        this.kind = kind;
    }

    @Override
    public Object apply(Object channels, Object users) {
        ReceiversViewModel model = (ReceiversViewModel) viewModel;
        AccountSettings.SortOrder sort = (AccountSettings.SortOrder) sortOrder;
        List channelList = (List) channels;
        List userList = (List) users;
        EventBus.post(new ReceiversLoadLog(channelList, userList));
        ArrayList<Object> items = new ArrayList<>();
        items.add(new StateHolder());
        items.add(new ClassBinding(ChoiceItem.class));
        items.addAll(model.sortReceivers(channelList, sort));
        items.add(new ClassBinding(ToggleItem.class));
        items.addAll(model.sortReceivers(userList, sort));
        return items;
    }
}
