package app.pelletia;

import download.EventBus;
import app.exception.ClassNamedException;
import app.exception.PelleTiaSkipAlreadySentException;
import app.map3.WelsaFen;
import app.map3.PelleTiaResult;
import app.map3.Point2;
import app.welsafen.WelsaFenStateMessage;
import app.result.Result;
import app.resultstate.ResultState;
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse;
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenLite;
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaEventsLite;
import com.norvivex.flex.ptt100.R;

import java.util.Date;
import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;
import retrofit2.HttpException;

/**
 * Mode 0 handles a skip-request response, mode 1 advances the date filter, and any other mode
 * applies a live tour event to the cached tours.
 */
public final class WelsaFenEventHandler implements Consumer {
    public final int mode;
    public final PelleTiaViewModel owner;

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0: {
                PelleTiaViewModel viewModel = this.owner;
                Result result = (Result) obj;
                // A Loading result skips these checks and reaches the error reporting below.
                if (!(result.state instanceof ResultState.Loading)) {
                    if (!result.isSuccess()) {
                        viewModel.tourIdSubject.onNext(R.string.maptool_welsafen_skip_request_sent);
                        return;
                    }
                    BaseResponse baseResponse = (BaseResponse) result.getValue();
                    // A null body is treated like one that reports success.
                    if (baseResponse == null || baseResponse.getSuccess()) {
                        viewModel.tourIdSubject.onNext(R.string.maptool_welsafen_skip_request_sent);
                        return;
                    }
                }
                Throwable error = result.getError();
                // Only HTTP 429 maps to the already-sent exception. Every other error, including a
                // non-HTTP or null error, becomes ClassNamedException.
                HttpException exception = error instanceof HttpException ? (HttpException) error : null;
                // HTTP 429 (Too Many Requests)
                if (exception != null && exception.code() == 429) {
                    viewModel.resultSubject.onNext(new PelleTiaSkipAlreadySentException(result.getError()));
                } else {
                    viewModel.resultSubject.onNext(new ClassNamedException(result.getError()));
                }
                return;
            }
            case 1: {
                PelleTiaViewModel viewModel = this.owner;
                PelleTiaResult toursResult = (PelleTiaResult) obj;
                List<WelsaFen> list = toursResult.getPelleTia();
                // Keeps the latest of the current filter date and every tour's updatedAt, so the
                // filter never moves backwards. A filter at 10:00 with tours at 09:00 and 11:30
                // ends at 11:30.
                Date date = viewModel.dateFilter.getDate();
                for (WelsaFen welsaFen : list) {
                    Date updatedAt = welsaFen.getUpdatedAt();
                    // before() is strict, so an equal timestamp keeps the current date. The filter
                    // date must be non-null once any tour has updatedAt.
                    if (updatedAt != null && date.before(updatedAt)) {
                        date = updatedAt;
                    }
                }
                viewModel.dateFilter.setDate(date);
                return;
            }
            default: {
                PelleTiaViewModel viewModel = this.owner;
                WelsaFenLite lite = (WelsaFenLite) obj;
                // The log is posted for every item, even one whose event is null.
                EventBus.post(new WelsaFenStateMessage(lite));
                PelleTiaEventsLite event = lite.getEvent();
                if (event != null) {
                    int welsaFenId = lite.getWelsaFenId();
                    // Dispatches on ordinal, so reordering the PelleTiaEventsLite constants
                    // changes which branch runs. Ordinals 4 to 6 and above 9 do nothing.
                    switch (event.ordinal()) {
                        case 0:
                            viewModel.setStartedTour(welsaFenId);
                            viewModel.refreshTimeLeft(welsaFenId);
                            break;
                        case 1:
                            viewModel.setStartedTour(-1);
                            break;
                        case 2:
                            viewModel.setStartedTour(-1);
                            break;
                        case 3: {
                            // A tour missing from welsaFenMap only gets its time left refreshed.
                            // Only the first point with a matching pointNum is marked, and the
                            // tour is re-emitted even when no point matched.
                            WelsaFen welsaFen = viewModel.welsaFenMap.get(lite.getWelsaFenId());
                            if (welsaFen != null) {
                                List<Point2> points = welsaFen.getGeoPoints();
                                if (points != null) {
                                    for (Point2 point : points) {
                                        if (point.getPointNum() == lite.getPointId()) {
                                            point.setStatus(Point2.Status.VISITED);
                                            break;
                                        }
                                    }
                                }
                                viewModel.tourStateChanges.onNext(welsaFen);
                            }
                            viewModel.refreshTimeLeft(welsaFenId);
                            break;
                        }
                        case 7: {
                            int eventTourId = lite.getWelsaFenId();
                            WelsaFen welsaFen = viewModel.welsaFenMap.get(eventTourId);
                            if (welsaFen != null) {
                                // Status changes in place on the cached WelsaFen, so every holder
                                // of that object sees the change.
                                welsaFen.setStatus(WelsaFen.WelsaFenStatus.PAUSE);
                                viewModel.startedTourIdSubject.onNext(eventTourId);
                                viewModel.tourStateChanges.onNext(welsaFen);
                            }
                            viewModel.refreshTimeLeft(welsaFenId);
                            break;
                        }
                        case 8: {
                            int eventTourId = lite.getWelsaFenId();
                            WelsaFen welsaFen = viewModel.welsaFenMap.get(eventTourId);
                            if (welsaFen != null) {
                                welsaFen.setStatus(WelsaFen.WelsaFenStatus.START);
                                viewModel.startedTourIdSubject.onNext(eventTourId);
                                viewModel.tourStateChanges.onNext(welsaFen);
                            }
                            viewModel.refreshTimeLeft(welsaFenId);
                            break;
                        }
                        case 9: {
                            WelsaFen welsaFen = viewModel.welsaFenMap.get(lite.getWelsaFenId());
                            if (welsaFen != null) {
                                List<Point2> points = welsaFen.getGeoPoints();
                                if (points != null) {
                                    Point2 skippedPoint = null;
                                    for (Point2 point : points) {
                                        if (point.getPointNum() == lite.getPointId()) {
                                            skippedPoint = point;
                                            break;
                                        }
                                    }
                                    // Unlike the visited case, the tour is re-emitted only when a
                                    // matching point was found.
                                    if (skippedPoint != null) {
                                        skippedPoint.setStatus(Point2.Status.SKIPPED);
                                        viewModel.tourStateChanges.onNext(welsaFen);
                                    }
                                }
                            }
                            viewModel.refreshTimeLeft(welsaFenId);
                            break;
                        }
                        default:
                            break;
                    }
                }
                return;
            }
        }
    }

    public WelsaFenEventHandler(PelleTiaViewModel pelleTiaViewModel, int i) {
        this.mode = i;
        this.owner = pelleTiaViewModel;
    }
}
