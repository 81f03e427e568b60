/*
 * Declares the operations EmcClient implements over EmcApi. Unlike the EmcApi methods, none takes
 * an Authorization value, so callers supply only queries, ids, bodies and streams. Every result is
 * an RxJava Observable.
 */
package app.callbacks3

import com.norvivex.connectiongateway.retrofit.emc.dto.CustomFieldsResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.GroupsResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.IssuePrioritiesResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.IssueResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.IssueStatusesResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.IssueTrackersResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.IssuesResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.ProjectsResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.SimpleIssueBody
import io.reactivex.Observable
import okhttp3.ResponseBody
import java.io.InputStream

interface EmcService {
    fun getProjects(query: Map<String, String>): Observable<ProjectsResponse>
    fun getIssues(query: Map<String, String>): Observable<IssuesResponse>
    fun getTrackers(): Observable<IssueTrackersResponse>
    fun getIssuePriorities(): Observable<IssuePrioritiesResponse>
    fun getIssue(id: Int): Observable<IssueResponse>
    fun createIssue(issue: SimpleIssueBody): Observable<IssueResponse>
    /**
     * EmcClient uses projectId as the issue id in the request path.
     */
    fun updateIssue(projectId: Int, issueBody: SimpleIssueBody): Observable<IssueResponse>
    fun getCustomFields(): Observable<CustomFieldsResponse>
    fun getGroupsList(): Observable<GroupsResponse>
    fun getIssueStatuses(): Observable<IssueStatusesResponse>
    /**
     * This is the only method here with no matching EmcApi endpoint. EmcClient routes it through
     * AttachmentUploader.
     */
    fun uploadFile(url: String, fileStream: InputStream): Observable<String>
    fun downloadFile(url: String): Observable<ResponseBody>
}
