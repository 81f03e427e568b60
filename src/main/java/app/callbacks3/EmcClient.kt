/*
 * Implements EmcService by wrapping each call in tokenStore.withValidToken, whose supplied token
 * becomes the Authorization argument. Most methods forward to a Retrofit EmcApi built once from
 * the server URL and IMEI in RestParameters, with traffic recording enabled through
 * trafficRecorder. Uploads go through AttachmentUploader instead, which receives this client.
 */
package app.callbacks3

import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.emc.dto.CustomFieldsResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.GroupsResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.IssuePrioritiesResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.IssueResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.IssueStatusesResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.IssueTrackersResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.IssuesResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.ProjectsResponse
import com.norvivex.connectiongateway.retrofit.emc.dto.SimpleIssueBody
import app.rx3.TokenManager
import app.config.ConfigHelper
import download.EventBus
import io.reactivex.Observable
import okhttp3.ResponseBody
import app.menu.TrafficRecorder
import java.io.InputStream

class EmcClient(private val tokenStore: TokenManager,
                restParameters: RestParameters,
                trafficRecorder: TrafficRecorder) : EmcService {
    /**
     * Kotlin runs initializers in declaration order, so this block runs before api is built. It
     * posts a lambda yielding "init" to EventBus.
     */
    init {
        EventBus.post { "init" }
    }

    /**
     * Built once and shared by every call. It is internal so code in the same module can reach the
     * raw endpoints. The timeout triple is passed to buildApiService unchanged.
     */
    internal val api: EmcApi = buildApiService<EmcApi>(
            restParameters.serverUrl,
            timeouts = Triple(30L, 20L, 20L),
            imei = restParameters.imei,
            trafficInterceptorEnabled = true,
            trafficRecorder = trafficRecorder)

    private val lock = ConfigHelper

    override fun getProjects(query: Map<String, String>): Observable<ProjectsResponse> {
        return tokenStore.withValidToken { api.getProjects(it, query) }
    }

    override fun getIssues(query: Map<String, String>): Observable<IssuesResponse> {
        return tokenStore.withValidToken { api.getIssues(it, query) }
    }

    override fun getTrackers(): Observable<IssueTrackersResponse> {
        return tokenStore.withValidToken { api.getTrackers(it) }
    }

    override fun getIssuePriorities(): Observable<IssuePrioritiesResponse> {
        return tokenStore.withValidToken { api.getIssuePriorities(it) }
    }

    override fun getIssue(id: Int): Observable<IssueResponse> {
        return tokenStore.withValidToken { api.getIssue(it, id) }
    }

    override fun createIssue(issue: SimpleIssueBody): Observable<IssueResponse> {
        return tokenStore.withValidToken { api.createIssue(it, issue) }
    }

    /**
     * projectId fills the {id} path segment of issues/{id}.json, so it selects the issue being
     * changed. For example, 42 sends a PUT to issues/42.json.
     */
    override fun updateIssue(projectId: Int, issueBody: SimpleIssueBody): Observable<IssueResponse> {
        return tokenStore.withValidToken { api.updateIssue(it, projectId, issueBody) }
    }

    override fun getCustomFields(): Observable<CustomFieldsResponse> {
        return tokenStore.withValidToken { api.getCustomFields(it) }
    }

    override fun getGroupsList(): Observable<GroupsResponse> {
        return tokenStore.withValidToken { api.getGroups(it) }
    }

    override fun getIssueStatuses(): Observable<IssueStatusesResponse> {
        return tokenStore.withValidToken { api.getIssueStatuses(it) }
    }

    /**
     * The token from withValidToken is passed to AttachmentUploader.apply, and its result is cast
     * to Observable<String> to match EmcService.uploadFile.
     */
    override fun uploadFile(url: String, fileStream: InputStream) =
        tokenStore.withValidToken { AttachmentUploader(this, url, fileStream).apply(it) as Observable<String> }

    override fun downloadFile(url: String): Observable<ResponseBody> {
        return tokenStore.withValidToken { api.downloadUrl(it, url) }
    }
}
