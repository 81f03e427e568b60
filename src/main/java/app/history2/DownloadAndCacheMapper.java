/*
 * Maps a ResultState to an Observable of results, downloading the entry's file only when the state
 * is not already a success. A success is passed through as is. A missing server id becomes an
 * Error state emitted as a normal value. Otherwise the file is fetched through the repository's
 * clock, saved with CacheSaveFunction, and each saved item is mapped with TOKEN_RESULT_MAPPER. A
 * missing clock or a null stage in that chain ends in an error signal instead.
 */
package app.history2;

import com.norvivex.flex.features.history_list.dto.HistoryEntry;
import com.norvivex.flex.features.history_list.dto.HistoryPlayable;
import com.norvivex.flex.features.history_list.repository.model.ResultState;

import app.callbacks3.CacheSaveFunction;
import io.reactivex.Observable;
import mappers.MapperLambdas;
import io.reactivex.functions.Function;

public final class DownloadAndCacheMapper implements Function {
    public final int bitrate;
    public final HistoryEntry historyEntry;
    public final boolean useAlternate;
    public final HistoryItemsRepository repository;

    @Override
    public final Object apply(Object value) {
        Observable observable;
        final HistoryItemsRepository historyItemsRepository = this.repository;
        final HistoryEntry historyEntry = this.historyEntry;
        final int bitrate = this.bitrate;
        final boolean useAlternate = this.useAlternate;
        ResultState resultState = (ResultState) value;
        // A success short-circuits, so no download is started for data that is already present.
        if (resultState instanceof ResultState.Success) {
            observable = Observable.just(resultState);
        } else {
            HistoryPlayable playable = historyEntry.getPlayable();
            // A missing playable and a missing server id are treated alike.
            Integer serverId = playable == null ? null : playable.getServerId();
            if (serverId == null) {
                // Carries an empty byte array and is delivered with just(), so subscribers see it
                // as an ordinary value, not as onError.
                ResultState success = new ResultState.Error(new Exception("Error downloading file. serverId == null"), new byte[0]);
                observable = Observable.just(success);
            } else {
                Observable observableExtention = null;
                if (historyItemsRepository.clock != null) {
                    // The first argument is "2" when useAlternate is set and empty otherwise. The
                    // repository's cacheKey is passed along with the server id and bitrate.
                    Observable downloaded = historyItemsRepository.clock.download(useAlternate ? "2" : "", serverId, bitrate, historyItemsRepository.cacheKey);
                    if (downloaded != null) {
                        Observable cached = downloaded.flatMap(new CacheSaveFunction(historyItemsRepository, bitrate, 2));
                        if (cached != null) {
                            observableExtention = cached.map(MapperLambdas.TOKEN_RESULT_MAPPER);
                        }
                    }
                    // A null download or cache stage ends in Observable.error. Unlike the
                    // missing-server-id case above, this reaches subscribers through onError.
                    if (observableExtention == null) {
                        observable = Observable.error(new Exception("Unable to downloadAndCache. RecorderApi == null"));
                    } else {
                        observable = observableExtention;
                    }
                } else {
                    observable = Observable.error(new Exception("Unable to downloadAndCache. RecorderApi == null"));
                }
            }
        }
        return observable;
    }

    public DownloadAndCacheMapper(HistoryItemsRepository historyItemsRepository, HistoryEntry historyEntry, int bitrate, boolean useAlternate) {
        this.repository = historyItemsRepository;
        this.historyEntry = historyEntry;
        this.bitrate = bitrate;
        this.useAlternate = useAlternate;
    }
}
