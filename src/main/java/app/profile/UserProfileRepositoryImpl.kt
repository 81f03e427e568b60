/*
 * Implements UserProfileRepository by building one UserProfileApi service at construction and
 * routing every call through tokenStore.withValidToken. Each method hands that call a function
 * object from String to the result Observable. The function object is built from this repository,
 * the call's arguments and an integer.
 */
package app.profile

import download.EventBus
import app.http.ImeiHeaderInterceptor
import app.menu.TrafficInterceptor
import app.menu.TrafficRecorder
import app.rx3.TokenManager
import app.reactive.SwitchingCallback
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchemaResponse
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchemasResponse
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfilesResponse
import io.reactivex.Observable
import unnamed.ApiServiceFactory
import unnamed.TaggedLambda

class UserProfileRepositoryImpl(
        private val tokenStore: TokenManager,
        restParameters: RestParameters,
        private val trafficRecorder: TrafficRecorder
) : UserProfileRepository {

    @JvmField
    internal val api: UserProfileApi? =
        ApiServiceFactory(restParameters.serverUrl, UserProfileApi::class.java, EventBus(), Triple(30L, 20L, 20L),
                true, ).apply {
            // Set inside apply, which runs before createService(), so both interceptors are in
            // place when the service is made.
            imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei)
            trafficInterceptor = TrafficInterceptor(21, trafficRecorder)
        }.createService()
    
    override fun updateUserProfile(
            userId: Int,
            serverId: Int,
            params: Map<String?, Any?>?
                                  ): Observable<*> {
        // Only the Function type is checked at runtime here; its type arguments are not.
        return tokenStore.withValidToken(ProfileUpdateMapper(this, userId, serverId,
                                                             params) as io.reactivex.functions.Function<String, Observable<Any>>)
    }
    
    override fun getUserProfiles(query: String): Observable<UserProfilesResponse> {
        return tokenStore.withValidToken(SwitchingCallback(this, query, 3) as io.reactivex.functions.Function<String, Observable<UserProfilesResponse>>)
    }
    
    override fun getUserProfileSchema(profileId: Int): Observable<UserProfileSchemaResponse> {
        return tokenStore.withValidToken(ProfileProxyListener(this, profileId, 2))
    }
    
    override fun getUserProfileSchemas(): Observable<UserProfileSchemasResponse> {
        return tokenStore.withValidToken(TaggedLambda(this, 2) as io.reactivex.functions.Function<String, Observable<UserProfileSchemasResponse>>)
    }
}
