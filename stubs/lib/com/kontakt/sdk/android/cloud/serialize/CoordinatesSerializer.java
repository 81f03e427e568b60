// Stand-in for the Kontakt.io cloud SDK (not served by any registry), under the short package
// name the app imports: only the members the app's KontaktCloudClient calls.
package com.kontakt.sdk.android.cloud.serialize;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import model.Coordinates;

/** Writes coordinates as the cloud API expects them. */
public class CoordinatesSerializer implements JsonSerializer<Coordinates> {
    private final Gson gson = new Gson();

    @Override
    public JsonElement serialize(Coordinates src, Type typeOfSrc, JsonSerializationContext context) {
        return gson.toJsonTree(src);
    }
}
