package settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.BaseController;
import io.reactivex.Observable;

/**
 * Key -> value store of the configuration the server sends in its ServerRecord.
 */
public interface SettingsStore extends BaseController {

    /**
     * The value stored under key, or null when the server sent none.
     */
    @Nullable
    String getString(@NonNull String key);

    @NonNull
    String getString(@NonNull String key, @NonNull String defaultValue);

    /**
     * Null when the key is unset; otherwise true only for the value "1".
     */
    Boolean getBoolean(@NonNull String key);

    /**
     * Id of the last ServerRecord received.
     */
    int getServerId();

    void setServerRecordId(int id);

    /**
     * The "zones" value, empty when unset.
     */
    @NonNull
    String getZones();

    /**
     * Emits the current "srv_uri" value (the REST gateway address), if any, then every later change of it.
     */
    @NonNull
    Observable<String> observeMapUrl();
}
