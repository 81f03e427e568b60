/*
 * Declares callbacks for a new history event and for clearing the history.
 */
package app.history;

import com.norvivex.flex.service.model.HistoryEvent;

public interface HistoryListener {


    void onClear();

    void onEvent(HistoryEvent historyEvent);
}
