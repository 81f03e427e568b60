/*
 * Wraps one OFS record in the Document interface. It maps Document getters onto OFS fields and
 * returns fixed values or does nothing for the rest. setGenre and setRating do not change what is
 * shown. Instead they queue a comment and an action that OfsRepository.setProgress sends and then
 * clears. getDuration and getSize turn the user's status number into string resource ids.
 */
package app.issue;

import com.norvivex.flex.ptt100.R;

import app.model2.CustomFieldValue;
import app.model2.Document;
import app.model2.DocumentType;
import app.model2.Named;
import app.model2.Section;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class OfsItem implements Document {

    public String comment;
    public String description;
    public Date decisionDate;
    public Date deliveryDate;
    /**
     * Identity of the record; equals compares only this field.
     */
    public int ofsId;
    public String owner;
    public Date pickupDate;
    /**
     * Queued status resource id for the next action; null means nothing to send.
     */
    public Integer pendingAction;
    /**
     * Queued comment text for the next update; null means nothing to send.
     */
    public String pendingComment;
    /**
     * The OFS record's own status number, while status holds the current user's status within that
     * record.
     */
    public int state;
    public int status;
    public String subject;
    /** The requested start date ("yyyy-MM-dd"), sent with a new issue; null leaves it unset. */
    public String startDate;

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof OfsItem) && this.ofsId == ((OfsItem) obj).ofsId;
    }

    @Override
    public final String getOwner() {
        return this.owner;
    }

    @Override
    public final void setSource(String owner) {
        this.owner = owner;
    }

    @Override
    public final String getAlbum() {
        return this.comment;
    }

    @Override
    public final void setAlbum(String comment) {
    }

    @Override
    public final String getSource() {
        return "";
    }

    @Override
    public final DocumentType getType() {
        return null;
    }

    @Override
    public final String getGenre() {
        return this.subject;
    }

    /**
     * Queues the text as a pending comment rather than changing the subject that getGenre returns.
     */
    @Override
    public final void setGenre(String str) {
        this.pendingComment = str;
    }

    @Override
    public final int getId() {
        return this.ofsId;
    }

    @Override
    public final List<Integer> getIds() {
        return new ArrayList();
    }

    @Override
    public final String getDescription() {
        return this.description;
    }

    @Override
    public final int getCount() {
        return 0;
    }

    @Override
    public final void setDuration(int duration) {
    }

    /**
     * Status 0 maps to "new", 1 maps to "in progress", and any other status returns 0, meaning no
     * resource.
     */
    @Override
    public final int getDuration() {
        int status = this.status;
        if (status == 0) {
            return R.string.redmine_status_new;
        }
        if (status == 1) {
            return R.string.redmine_status_in_progress;
        }
        return 0;
    }

    /**
     * Unlike getDuration, every non-zero status maps to "in progress". SortComparator.BY_STATUS
     * orders documents by this value.
     */
    @Override
    public final int getSize() {
        int status = this.status;
        if (status == 0) {
            return R.string.redmine_status_new;
        }
        return R.string.redmine_status_in_progress;
    }

    @Override
    public final Date getAddedDate() {
        return this.decisionDate;
    }

    @Override
    public final Date getModifiedDate() {
        return this.deliveryDate;
    }

    @Override
    public final Date getReleaseDate() {
        return this.decisionDate;
    }

    @Override
    public final Date getExpiry() {
        return this.pickupDate;
    }

    @Override
    public final int getRating() {
        return 0;
    }

    /**
     * The rating is expected to be a status resource id (in progress, rejected or closed), which
     * setProgress turns into an OFS action.
     */
    @Override
    public final void setRating(int rating) {
        this.pendingAction = Integer.valueOf(rating);
    }

    @Override
    public final void setVolume(float volume) {
    }

    @Override
    public final boolean isFavorite() {
        return false;
    }

    @Override
    public final List<Named> getLinks() {
        return Arrays.asList(new Named[0]);
    }

    @Override
    public final void setTracks(Collection<CustomFieldValue> tracks) {
    }

    @Override
    public final Collection<CustomFieldValue> getTracks() {
        return new ArrayList();
    }

    @Override
    public final List<Section> getSections() {
        return Collections.emptyList();
    }
}
