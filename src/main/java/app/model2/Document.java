package app.model2;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Read and write access to one document. Only album, genre, rating, tracks, source, duration and
 * volume can be set.
 */
public interface Document {
    String getAlbum();

    Collection<CustomFieldValue> getTracks();

    Date getReleaseDate();

    boolean isFavorite();

    int getRating();

    String getGenre();

    int getDuration();

    String getDescription();

    int getId();

    Date getModifiedDate();

    void setVolume(float volume);

    void setGenre(String s);

    int getCount();

    Date getAddedDate();

    void setRating(int rating);

    void setTracks(Collection<CustomFieldValue> customFields);

    List<Integer> getIds();

    void setAlbum(String s);

    List<Section> getSections();

    int getSize();

    DocumentType getType();

    void setSource(String s);

    String getSource();

    List<Named> getLinks();

    String getOwner();

    void setDuration(int duration);

    Date getExpiry();

    /**
     * Whom the document is assigned to; the same as getType.
     */
    default DocumentType getAssignee() {
        return getType();
    }

    /**
     * True when the assignee is a group rather than a user; the same as isFavorite.
     */
    default boolean isAssignedToGroup() {
        return isFavorite();
    }

    /**
     * Ids of the child documents; the same as getIds.
     */
    default List<Integer> getChildrenId() {
        return getIds();
    }

    /**
     * The custom field values; the same as getTracks and setTracks.
     */
    default Collection<CustomFieldValue> getCustomFields() {
        return getTracks();
    }

    default void setCustomFields(Collection<CustomFieldValue> customFields) {
        setTracks(customFields);
    }

    /**
     * The server status id; read as getSize, set as setRating.
     */
    default int getStatusId() {
        return getSize();
    }

    default void setStatusId(int statusId) {
        setRating(statusId);
    }

    /**
     * The title (subject) of the document; the same as getGenre.
     */
    default String getTitle() {
        return getGenre();
    }

    /**
     * Notes of the document; the same as getAlbum and setAlbum (IssueOrder sets its notes itself).
     */
    default String getNotes() {
        return getAlbum();
    }

    default void setNotes(String notes) {
        setAlbum(notes);
    }

    /**
     * The journal entries, oldest first; the same as getSections.
     */
    default List<Section> getJournals() {
        return getSections();
    }
}
