/*
 * Abstracts where the team list comes from, as an observable stream.
 */
package network

import app.workgroup.WorkgroupDto
import io.reactivex.Observable

interface TeamsSource {
  fun getTeams(): Observable<List<WorkgroupDto>>
}
