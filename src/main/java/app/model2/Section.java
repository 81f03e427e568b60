package app.model2;

import java.util.Date;
import java.util.List;

/**
 * A labelled group of journal entries, with the date it was created.
 */
public interface Section {
    String getLabel();

    Date getCreatedDate();

    List<JournalDetail> getEntries();
}
