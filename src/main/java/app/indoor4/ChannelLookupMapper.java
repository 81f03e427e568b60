/*
 * Maps an auth token to a level update call on the repository's level API for the fixed levelId,
 * and returns null when the repository holds no API.
 */
package app.indoor4;

import io.reactivex.functions.Function;

public final class ChannelLookupMapper implements Function {
    public final IndoorRepository repository;
    public final int levelId;

    public ChannelLookupMapper(IndoorRepository repository, int levelId) {
        this.repository = repository;
        this.levelId = levelId;
    }

    @Override
    public final Object apply(Object obj) {
        String token = (String) obj;
        IndoorLevelApi api = repository.api;
        // The request body is built from levelId only when the API exists. If the API is missing,
        // buildLevelRequest is never called.
        return api == null ? null : api.updateLevel(token, repository.buildLevelRequest(levelId));
    }
}
