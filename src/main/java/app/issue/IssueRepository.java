package app.issue;

import android.net.Uri;

import com.norvivex.connectiongateway.retrofit.emc.dto.CustomField;

import java.util.List;

import app.model2.Document;
import io.reactivex.Single;

/**
 * A source of tasks (issues) with their statuses: loads, creates, updates and removes them and
 * reports the results to its IssueCallback.
 */
public interface IssueRepository {
    void initialize();

    void refresh();

    /**
     * Whether requests can be made now; callers show a network error when it is false.
     */
    boolean isLoading();

    void setAssignee(String assignee);

    List<CustomField> getCustomFields();

    boolean deleteIssue(Document issue);

    void saveIssue(int issueId, Uri uri, String fileName, boolean isNew, float spentHours, String notes, boolean isExisting);

    void openIssue(Document issue);

    void loadIssue(int issueId);

    /**
     * The children of issueId, or the root tasks for 0; null when nothing can be requested.
     */
    Single<List<Document>> observeIssues(int issueId);

    List<Integer> getUserGroupIds(int issueId);

    List<Integer> getIssueIds();

    Document getIssue(int issueId);

    void setProgress(int issueId);

    void stop();

    int getPriorityId(int statusRes);

    void updateIssue(int issueId, int statusRes, String notes);
}
