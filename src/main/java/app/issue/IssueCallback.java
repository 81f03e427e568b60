package app.issue;

import app.model2.Document;

/**
 * The view side of an issue repository: told about changed and removed issues and about errors,
 * the latter as ready-to-show text.
 */
public interface IssueCallback {
    void onIssueUpdated(Document issue);

    void onIssueDeleted(Document issue);

    void onError(String message);
}
