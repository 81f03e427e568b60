// Stand-in for the Kontakt.io cloud SDK (not served by any registry), under the short package
// name the app imports: only the members the app's KontaktCloudClient calls.
package com.kontakt.sdk.android.cloud.adapter;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import model.Device;

/** Reads a cloud API device from its JSON. */
public class DeviceTypeAdapter implements JsonDeserializer<Device> {
    private final Gson gson = new Gson();

    @Override
    public Device deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return gson.fromJson(json, Device.class);
    }
}
