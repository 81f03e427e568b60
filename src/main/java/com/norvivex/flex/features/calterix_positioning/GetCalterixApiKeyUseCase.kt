/*
 * Exposes the API key as an Observable, plus a missing-key exception.
 */
package com.norvivex.flex.features.calterix_positioning

import io.reactivex.Observable

interface GetCalterixApiKeyUseCase {
    val apiKey: Observable<String>

    object NoApiKeyException : Exception("Api key wasn't set")
}
