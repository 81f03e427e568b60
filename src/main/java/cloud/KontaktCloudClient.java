/*
 * Builds one configured HTTP stack for a cloud device API and hands out repositories over it. The
 * constructor checks the API key and assembles an OkHttp client with key, header, logging and
 * response interceptors. It adds a Gson instance with custom adapters and a Retrofit instance,
 * then wraps them in a ServiceFactory. Each getter creates a new service through that factory and
 * a new repository around it, so repositories are not cached.
 */
package cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kontakt.sdk.android.cloud.adapter.ActionTypeAdapter;
import com.kontakt.sdk.android.cloud.adapter.ConfigTypeAdapter;
import com.kontakt.sdk.android.cloud.adapter.DeviceTypeAdapter;
import com.kontakt.sdk.android.cloud.serialize.CoordinatesDeserializer;
import com.kontakt.sdk.android.cloud.serialize.CoordinatesSerializer;

import androidx.core.util.Preconditions;

import device.DeviceRepository;

import interceptor.ApiKeyInterceptor;
import interceptor.HeadersInterceptor;
import interceptor.ResponseInterceptor;

import model.Action;
import model.Config;
import model.Coordinates;
import model.Device;

import namespace.NamespaceRepository;

import network.ServiceFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import proximity.ProximityRepository;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import api.DeviceService;
import api.NamespaceService;
import api.ProximityService;

import util.MathUtils;

public final class KontaktCloudClient implements ServiceProvider {

    /**
     * Created once in the constructor and shared by all three getters.
     */
    public final ServiceFactory api;

    public KontaktCloudClient(String apiKey) {
        String baseUrl = "https://api.kontakt.io";

        // A null or empty key fails here with IllegalArgumentException, before any client is
        // built.
        Preconditions.checkStringNotEmpty(apiKey, "Kontakt Cloud - empty api key.");
        Preconditions.checkStringNotEmpty(baseUrl, "Kontakt Cloud - empty api url.");

        // Application interceptors run in the order added, so the logger sees the request
        // after the key and header interceptors, and sees the response only after
        // ResponseInterceptor has returned it.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new ApiKeyInterceptor(apiKey))
                .addInterceptor(new HeadersInterceptor())
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .addInterceptor(ResponseInterceptor.INSTANCE)
                .build();

        // The registered adapters take over Gson's handling of these model types instead of its
        // default reflective mapping.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Device.class, new DeviceTypeAdapter());
        gsonBuilder.registerTypeAdapter(Config.class, new ConfigTypeAdapter());
        gsonBuilder.registerTypeAdapter(Action.class, new ActionTypeAdapter());
        gsonBuilder.registerTypeAdapter(Coordinates.class, new CoordinatesSerializer());
        gsonBuilder.registerTypeAdapter(Coordinates.class, new CoordinatesDeserializer());
        // Pretty printing only changes the layout of JSON that Gson writes, such as request
        // bodies. Parsing is unaffected.
        gsonBuilder.setPrettyPrinting();
        Gson gson = gsonBuilder.create();

        // Converter order matters: Retrofit asks the scalars converter first, so String and
        // primitive bodies are handled as plain text. Only other types reach Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build();
        api = new ServiceFactory(retrofit);
        // The Retrofit instance is also stored in a static field on MathUtils. Each construction
        // overwrites it, so that field holds the most recently built client's Retrofit.
        MathUtils.retrofit = retrofit;
    }

    @Override
    public final NamespaceRepository getDeviceApi() {
        // Each call builds a new NamespaceRepository over a new NamespaceService from the shared
        // factory.
        return new NamespaceRepository(api.create(NamespaceService.class));
    }

    @Override
    public final DeviceRepository getActionApi() {
        // Each call builds a new DeviceRepository over a new DeviceService.
        return new DeviceRepository(api.create(DeviceService.class));
    }

    @Override
    public final ProximityRepository getConfigApi() {
        // Each call builds a new ProximityRepository over a new ProximityService.
        return new ProximityRepository(api.create(ProximityService.class));
    }
}
