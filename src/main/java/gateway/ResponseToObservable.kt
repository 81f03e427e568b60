package gateway

import app.workgroup.WorkgroupDto
import app.workgroup.WorkgroupResponseDto
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Turns a teams response into a stream of its team list. Gson may leave the list null when the
 * response has no "teams"; that gives an empty list, so subscribers never get null.
 */
object ResponseToObservable : Function<WorkgroupResponseDto, Observable<List<WorkgroupDto>>> {
    override fun apply(response: WorkgroupResponseDto): Observable<List<WorkgroupDto>> {
        val teams: List<WorkgroupDto>? = response.workgroups
        return Observable.just(teams ?: emptyList())
    }
}
