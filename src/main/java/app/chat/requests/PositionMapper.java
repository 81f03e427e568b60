/*
 * Bundles three RxJava callbacks around one userId. apply logs a received list and re-emits it
 * filtered through a LevelIdHandler, accept logs an error for that id, and test keeps Position
 * entries belonging to the user.
 */
package app.chat.requests;

import com.norvivex.connectiongateway.retrofit.map.dto.Position;

import io.reactivex.Observable;

import java.util.List;

import logging.Logger2;

import download.EventBus;

import app.indoor.LevelIdHandler;

import app.missedcalls.UserActionJournalManager;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import uu.Intrinsics;

public final class PositionMapper implements Function, Predicate, Consumer {
    public final int userId;

    @Override
    public Object apply(Object obj) {
        int userId = this.userId;
        List it = (List) obj;

        Intrinsics.f(it, "it");
        EventBus.post(new UserMessagesLog(it, userId));

        // The filtered items are gathered back with toList, so the returned Observable emits a
        // single List. An empty input still yields one empty list.
        return Observable.fromIterable(it).filter(new LevelIdHandler(userId, 0)).toList().toObservable();
    }

    @Override
    public void accept(Object obj) {
        int userId = this.userId;
        Throwable it = (Throwable) obj;

        int initialState = UserActionJournalManager.INITIAL_STATE;
        StringBuilder sb = new StringBuilder();
        sb.append("deleteEntry(");
        sb.append(userId);
        sb.append(") failed Response: ");
        sb.append((Object) it.getMessage());
        // The logged text is "deleteEntry(" plus userId, then ") failed Response: " and the
        // throwable's message, under the tag z.
        Logger2.log("z", sb.toString());
    }

    @Override
    public boolean test(Object obj) {
        int userId = this.userId;
        Position it = (Position) obj;

        Intrinsics.f(it, "it");
        return it.getUserId() == userId;
    }

    public PositionMapper(int i) {
        this.userId = i;
    }
}
