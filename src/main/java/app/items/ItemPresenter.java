package app.items;

import java.util.ArrayList;
import java.util.List;

import app.config.Message2;
import app.valviro.SelectionModel;

/**
 * The selection of a message list whose message store is gone: it holds no messages, so there is
 * nothing a selection could mark.
 */
public final class ItemPresenter implements SelectionModel {

    @Override
    public List<Message2> getMessages() {
        return new ArrayList<>();
    }

    @Override
    public void selectById(int id) {
        // No message carries the id here, so nothing is marked.
    }
}
