package app.profile

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchemaResponse
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Requests one user profile schema with the token it is given. Without an api (the repository
 * could not build one) the request fails, as the repository's other requests do.
 */
class ProfileProxyListener(
    private val repository: UserProfileRepositoryImpl,
    private val profileId: Int,
    private val kind: Int,
) : Function<String, Observable<UserProfileSchemaResponse>> {
    override fun apply(token: String): Observable<UserProfileSchemaResponse> =
        repository.api!!.getUserProfileSchema(token, profileId)
}
