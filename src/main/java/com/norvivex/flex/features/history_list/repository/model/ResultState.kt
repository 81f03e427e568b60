package com.norvivex.flex.features.history_list.repository.model

/**
 * State of a history load. Loading may already carry cached data, and Error keeps the last data
 * that was shown so the list can stay on screen.
 */
sealed class ResultState<out T> {

    data class Loading<out T>(val data: T?) : ResultState<T>()

    data class Success<out T>(val data: T) : ResultState<T>()

    data class Error<out T>(val throwable: Throwable, val lastData: T?) : ResultState<T>()
}
