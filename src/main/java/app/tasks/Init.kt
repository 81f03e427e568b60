package app.tasks

import android.net.Uri
import app.issue.IssueRepository
import app.model2.Document
import com.norvivex.connectiongateway.retrofit.emc.dto.CustomField
import io.reactivex.Single

/**
 * The repository EmcFeature hands out while it is not enabled: it holds no issues (an empty list to observers), reports that
 * nothing can be loaded, and ignores every change.
 */
class Init : IssueRepository {
    override fun initialize() {}

    override fun refresh() {}

    override fun isLoading(): Boolean = false

    override fun setAssignee(assignee: String?) {}

    override fun getCustomFields(): List<CustomField> = emptyList()

    override fun deleteIssue(issue: Document?): Boolean = false

    override fun saveIssue(issueId: Int, uri: Uri?, fileName: String?, isNew: Boolean, spentHours: Float, notes: String?, isExisting: Boolean) {}

    override fun openIssue(issue: Document?) {}

    override fun loadIssue(issueId: Int) {}

    override fun observeIssues(issueId: Int): Single<List<Document>>? = Single.just(emptyList())

    override fun getUserGroupIds(issueId: Int): List<Int> = emptyList()

    override fun getIssueIds(): List<Int> = emptyList()

    override fun getIssue(issueId: Int): Document? = null

    override fun setProgress(issueId: Int) {}

    override fun stop() {}

    override fun getPriorityId(statusRes: Int): Int = 0

    override fun updateIssue(issueId: Int, statusRes: Int, notes: String?) {}
}
