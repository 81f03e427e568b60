/*
 * Adapts a Retrofit callback to a ResultCallback. It passes the body of a successful response to
 * onSuccess. A failed request, or a non-2xx response, goes to onError as an ErrorResponse. Error
 * bodies are parsed with the shared Retrofit instance's converter. If conversion throws an
 * IOException, that exception's message is wrapped instead.
 */
package net.melsatia;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;

import m9.ErrorResponse;
import m9.ResultCallback;

import util.MathUtils;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public final class ResponseCallback<T> implements Callback<T> {
    public final ResultCallback<T> callback;

    public ResponseCallback(final ResultCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(final Call<T> call, final Throwable t) {
        // Network or conversion failures carry only the throwable's localized message, which may
        // be null.
        ErrorResponse error = new ErrorResponse(t.getLocalizedMessage());
        callback.onError(error);
    }

    @Override
    public void onResponse(final Call<T> call, final Response<T> response) {
        Map<String, String> headers = new HashMap<>();

        Headers headerFields = response.headers();
        for (String key : headerFields.names()) {
            headers.put(key, response.headers().get(key));
        }

        if (response.isSuccessful()) {
            T body = response.body();
            callback.onSuccess(body);
        } else {
            // Asks the shared Retrofit instance for the converter for ErrorResponse, so the error
            // body is parsed the same way as other responses.
            Converter<ResponseBody, ErrorResponse> converter = MathUtils.retrofit.responseBodyConverter(ErrorResponse.class, new Annotation[0]);
            ErrorResponse error;
            try {
                error = converter.convert(response.errorBody());
            } catch (IOException e) {
                error = new ErrorResponse(e.getMessage());
            }
            callback.onError(error);
        }
    }
}
