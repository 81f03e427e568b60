package app.model2;

import com.norvivex.connectiongateway.retrofit.emc.dto.JournalDetail;

import java.util.Date;
import java.util.List;

/**
 * A labelled group of journal entries, with the date it was created.
 */
public interface Section {
    String getLabel();

    Date getCreatedDate();

    List<JournalDetail> getEntries();

    /**
     * The notes of the journal entry; the same as getLabel.
     */
    default String getNotes() {
        return getLabel();
    }
}
