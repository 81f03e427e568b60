package app.issue

import com.norvivex.connectiongateway.retrofit.emc.dto.Project
import io.reactivex.functions.Function

/**
 * Once the project is loaded, rebuilds the issue query from it (as the project download does) and
 * passes the project on.
 */
class ProjectQueryParams(private val manager: EmcIssueManager) : Function<Project, Project> {
    override fun apply(project: Project): Project {
        manager.extraParams = manager.buildQueryParams()
        return project
    }
}
