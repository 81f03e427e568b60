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
}
