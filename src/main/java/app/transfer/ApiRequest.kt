/*
 * Base for HTTP requests. Subclasses supply a Retrofit call, execute2 runs it synchronously and
 * returns the body, and buildQuery adds the result limit when one is set.
 */
package app.transfer

import com.kontakt.sdk.android.cloud.exception.KontaktCloudException
import retrofit2.Call

abstract class ApiRequest {
  var maxResults = -1

  constructor()

  constructor(maxResults: Int, builder: NotificationBuilder) {
    this.maxResults = maxResults
  }

  abstract fun createCall(): Call<*>
  fun execute2(): Any? {
    val response = createCall().execute()
    // A 304 is accepted along with 2xx and returns the body. Any other failure becomes an
    // exception carrying the code, the message and the error body.
    if(!response.isSuccessful && response.code() != 304) {
      val responseMessage = response.raw().message
      val errorBody =
        if(response.errorBody() != null) "$responseMessage; ${response.errorBody()!!.string()}" else responseMessage
      val message = "code - ${response.code()}, message - $errorBody"
      throw KontaktCloudException(message)
    }
    return response.body()
  }

  fun buildQuery(): Map<String, String> {
    val map = HashMap<String, String>()
    // The default of -1 leaves the map empty; maxResults = 20 gives {maxResult=20}.
    if(maxResults >= 0)
      map["maxResult"] = maxResults.toString()
    return map
  }
}
