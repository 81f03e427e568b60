/*
 * Rx Function that, given IndoorRequests, asks the server to create a level named levelName at
 * locationId. It takes the first response or an error and maps it with ResponseMapper.levelItem.
 * The server id comes from the repository's serverId supplier each time apply runs.
 */
package app.indoor;

import app.beacon3.ResponseMapper;
import app.indoor4.IndoorRequests;

import uu.Intrinsics;

public final class LevelRequestFunction
    implements io.reactivex.functions.Function
{
    public final String levelName;
    public final int locationId;
    public final LevelRepositoryImpl this$0;

    public LevelRequestFunction(String string, int i, LevelRepositoryImpl levelRepositoryImpl) {
        this.levelName = string;
        this.locationId = i;
        this.this$0 = levelRepositoryImpl;
    }

    @Override
    public final Object apply(Object object) {
        String levelName = this.levelName;
        int i = this.locationId;
        LevelRepositoryImpl levelRepositoryImpl = this.this$0;
        IndoorRequests indoorRequests = (IndoorRequests) object;
        Intrinsics.checkNotNullParameter(levelName, "$levelName");
        Intrinsics.checkNotNullParameter(levelRepositoryImpl, "this$0");
        Intrinsics.checkNotNullParameter(indoorRequests, "requests");
        // serverId is invoked on every apply, so the current server is used. firstOrError fails
        // with NoSuchElementException if the request completes without emitting.
        return indoorRequests.createLevel(levelName, i, ((Number) levelRepositoryImpl.serverId.invoke()).intValue())
                .firstOrError()
                .map(ResponseMapper.levelItem);
    }
}
