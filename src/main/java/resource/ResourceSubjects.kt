@file:JvmName("ResourceSubjects")

package resource

import app.ui.Resource
import app.ui.ResourceState
import io.reactivex.subjects.BehaviorSubject

/**
 * Publishes data as a successful resource with progress 0 and no message.
 */
fun <T> BehaviorSubject<@JvmSuppressWildcards Resource<T>>.postSuccess(data: T) {
    onNext(Resource(ResourceState.Success, data = data))
}
