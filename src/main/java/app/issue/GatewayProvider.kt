package app.issue

import com.norvivex.connectiongateway.retrofit.emc.dto.Project
import com.norvivex.connectiongateway.retrofit.emc.dto.ProjectsResponse
import io.reactivex.functions.Function
import settings.SettingsStore

/**
 * Picks the issue manager's project from the server's projects: the one whose identifier or name
 * is the "emc_project" value of the server config. No such project fails the load with a
 * NullPointerException, which the project download reports to the user.
 */
class GatewayProvider(private val manager: EmcIssueManager, private val settings: SettingsStore, private val kind: Int) :
    Function<ProjectsResponse, Project> {
    override fun apply(response: ProjectsResponse): Project {
        val key = settings.getString("emc_project")
        val project = response.projects.firstOrNull { it.identifier == key || it.name == key }!!
        manager.project = project
        return project
    }
}
