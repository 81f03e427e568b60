/*
 * A link's title, URL and file name, as returned by Document.getLinks.
 */
package app.model2;

public interface Named {
    String getTitle();

    String getUrl();

    String getFileName();
}
