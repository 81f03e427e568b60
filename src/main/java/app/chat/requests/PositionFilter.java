/*
 * Serves as both a mapper and a filter keyed on one userId. apply asks an EmcService for that id's
 * issue, and test keeps only Message2 values whose channelId equals it.
 */
package app.chat.requests;

import app.callbacks3.EmcService;

import app.config.Message2;

import download.EventBus;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import uu.Intrinsics;

public final class PositionFilter implements Predicate, Function {
    public final int userId;

    @Override
    public Object apply(Object obj) {
        int userId = this.userId;
        EmcService it = (EmcService) obj;

        Intrinsics.f(it, "it");
        return it.getIssue(userId);
    }

    @Override
    public boolean test(Object obj) {
        int userId = this.userId;
        Message2 m = (Message2) obj;

        Intrinsics.f(m, "m");
        boolean matches = m.channelId == userId;
        // Each rejected message posts a failure log, and matches is always false on this path.
        if (!matches) {
            EventBus.postFailure(new ChannelMessagesFailLog(matches));
        }

        return matches;
    }

    public PositionFilter(int i) {
        this.userId = i;
    }
}
