/*
 * Builds a Retrofit service of the given class on a preconfigured OkHttp client. The constructor
 * creates the Gson instance and the client builder, adds basic HTTP logging and applies the three
 * timeouts. The four optional interceptors are public properties that createService reads, so
 * callers must set them before calling it. createService adds the interceptors that are set to the
 * same shared builder, builds the client and Retrofit, and returns the service, or null if any
 * step throws.
 */
package unnamed

import app.http.GsonProvider
import app.http.HttpLogger
import app.menu.TlsCertificates
import com.google.gson.Gson
import download.EventBus
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * timeoutSettings is read as (connect, read, write) in seconds, so Triple(10, 30, 30) gives a 10 s
 * connect timeout and 30 s read and write timeouts.
 */
public class ApiServiceFactory<T>(
    private val baseUrl: String,
    private val serviceClass: Class<T>,
    gsonProvider: GsonProvider,
    timeoutSettings: Triple<Long, Long, Long>,
    strict: Boolean = false,
    retryOnConnectionFailure: Boolean? = null
) {
    private val gson: Gson

    private val clientBuilder: OkHttpClient.Builder

    public var recorderInterceptor: Interceptor? = null
        set

    public var imeiInterceptor: Interceptor? = null
        set

    public var progressInterceptor: Interceptor? = null
        set

    public var trafficInterceptor: Interceptor? = null
        set

    init {
        this.gson = gsonProvider.create()
        EventBus.log(InitSdkMessage)
        // The builder comes from TlsCertificates with the strict flag, and every later setting is
        // applied on top of that builder.
        this.clientBuilder = TlsCertificates.createClientBuilder(strict)
        // The logging interceptor is added first, so it runs before any interceptor that
        // createService adds later.
        clientBuilder.addInterceptor(
            HttpLoggingInterceptor(HttpLogger()).setLevel(
                HttpLoggingInterceptor.Level.BASIC
            )
        )
        clientBuilder.connectTimeout(
            timeoutSettings.first,
            TimeUnit.SECONDS
        )
        clientBuilder.readTimeout(
            timeoutSettings.second,
            java.util.concurrent.TimeUnit.SECONDS
        )
        clientBuilder.writeTimeout(
            timeoutSettings.third,
            java.util.concurrent.TimeUnit.SECONDS
        )
        // When the flag is null, retryOnConnectionFailure is not called and OkHttp keeps its
        // default.
        retryOnConnectionFailure?.let { it ->
            clientBuilder.retryOnConnectionFailure(it)
        }
    }

    public fun createService(): T? {
        try {
            EventBus.log {
                "create strict=false imei=" + (imeiInterceptor != null) +
                    " progress=" + (progressInterceptor != null) +
                    " recorder=" + (recorderInterceptor != null) +
                    " traffic=" + (trafficInterceptor != null)
            }
            // Each non-null interceptor is added to the shared builder in the order imei,
            // progress, recorder, after the logging interceptor.
            imeiInterceptor?.let { it ->
                clientBuilder.addInterceptor(it)
            }
            progressInterceptor?.let { it ->
                clientBuilder.addInterceptor(it)
            }
            recorderInterceptor?.let { it ->
                clientBuilder.addInterceptor(it)
            }
            // Only the traffic interceptor is a network interceptor, so it sees each request as it
            // is sent on the connection rather than once per call.
            trafficInterceptor?.let { it ->
                clientBuilder.addNetworkInterceptor(it)
            }
            // Rx calls subscribe on the io scheduler, and bodies are converted with the Gson built
            // in the constructor.
            val build = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(io.reactivex.schedulers.Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(clientBuilder.build())
                .build()
            return build.create(serviceClass)
        } catch (e: java.lang.Exception) {
            // Any failure, such as a malformed baseUrl rejected by Retrofit, is logged as a
            // warning, and null is returned instead of an exception.
            EventBus.warn(CreateServiceFailedLog(e))
            return null
        }
    }
}
