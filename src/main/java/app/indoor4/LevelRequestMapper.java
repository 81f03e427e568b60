/*
 * Maps an auth token to a create-level request on the repository's level API. The new level is
 * built from the number, name and order held from construction. The server response is then
 * switch-mapped through the shared levelResult mapper. Null is returned if the API or its response
 * is missing.
 */
package app.indoor4;

import app.beacon3.ResponseMapper;
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevelRequest;
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevels;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class LevelRequestMapper implements Function {
    public final int levelNumber;
    public final String name;
    public final int levelOrder;
    public final IndoorRepository repository;

    public LevelRequestMapper(int levelNumber, String name, int levelOrder, IndoorRepository repository) {
        this.levelNumber = levelNumber;
        this.name = name;
        this.levelOrder = levelOrder;
        this.repository = repository;
    }

    @Override
    public final Object apply(Object obj) {
        String token = (String) obj;
        // Fields left out here are filled in from their defaults via the mask argument.
        InLevels.Level level = new InLevels.Level(null, levelNumber, null, name, null, levelOrder, "", 0.0, null, 0,
                0, null, null, null);
        // result stays null unless both the API and its returned Observable exist, so callers must
        // handle a null mapping result.
        Observable result = null;
        IndoorLevelApi api = repository.api;
        if (api != null) {
            Observable response = api.createLevel(token, new InLevelRequest(level));
            if (response != null) {
                // switchMap keeps only the latest inner stream from levelResult, so an earlier
                // inner stream is dropped when the response emits again.
                result = response.switchMap(ResponseMapper.levelResult);
            }
        }
        return result;
    }
}
