package wire

import app.ui.Resource
import app.ui.ResourceState
import io.reactivex.subjects.Subject

/**
 * Publishes an Error resource carrying data on subject.
 */
fun <T> markFailed(subject: Subject<Resource<T>>, data: T) {
    subject.onNext(Resource(ResourceState.Error, data = data))
}

/**
 * Publishes a finished Success resource, progress 100, without data.
 */
fun <T> markReady(subject: Subject<Resource<T>>) {
    subject.onNext(Resource(ResourceState.Success, 100))
}
