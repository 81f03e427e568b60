/*
 * Rx callback parameterised by an int id. As a Function, index 0 turns an InLevels response into a
 * Single of FixedBeaconLevelWrapper values for levels whose locationId is id, or into a failed
 * Single; other indexes fetch issue id from an EmcService. As a Predicate, index 0 accepts
 * messages sent by or addressed to user id and posts a log event for each result; other indexes
 * compare an Integer to id. As a Consumer, it logs a markAsRead failure for id.
 */
package app.indoor;

import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevels;

import app.callbacks3.EmcService;
import app.chat.requests.UserMessagesFailLog;
import app.chat.requests.UserMessagesFilterLog;
import app.config.Message2;
import app.config.UserProfile2;
import app.issue.EmcIssueManager;
import beacon.model.FixedBeaconLevelWrapper;

import io.reactivex.Single;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import uu.Intrinsics;

import app.missedcalls.UserActionJournalManager;

import logging.Logger2;

import kotlin.collections.CollectionsKt;

import download.EventBus;

/**
 * One class acting as Function, Predicate and Consumer. index picks the branch; id holds the
 * int id rather than an owner object.
 */
public final class LevelIdHandler implements io.reactivex.functions.Function, Predicate, Consumer
{
    public final int index;
    public final int id;

    /**
     * Argument order is id first, then index; for example, RequestHandler's new
     * LevelIdHandler(beaconId, 0) gives index 0 and id beaconId.
     */
    public LevelIdHandler(int i, int i1)
    {
        // Both branches store the same values: index from i1 and id from i.
        switch (i1)
        {
            case 0:
            {
                this.index = i1;
                this.id = i;
                break;
            }
            default:
            {
                this.index = i1;
                this.id = i;
                break;
            }
        }
    }

    @Override
    public Object apply(Object object)
    {
        switch (index)
        {
            case 0:
            {
                int levelId = this.id;
                InLevels inLevels = (InLevels) object;
                Intrinsics.checkNotNullParameter(inLevels, "response");
                // The response is used only when success equals TRUE and levels is non-null.
                // Otherwise the branch returns Single.error carrying the response message, which
                // may itself be null.
                if (Intrinsics.areEqual(inLevels.getSuccess(), Boolean.TRUE) && inLevels.getLevels() != null)
                {
                    Iterable levels = inLevels.getLevels();
                    Intrinsics.checkNotNull(levels);
                    ArrayList<InLevels.Level> arrayList = new ArrayList<>();
                    for (Object element : levels)
                    {
                        InLevels.Level level = (InLevels.Level)element;
                        boolean id;
                        // A level is kept only if its id and name are non-null and its locationId
                        // equals levelId. For example, with levelId = 7, {id 3, name "A", locationId
                        // 7} is kept and {id 4, name "B", locationId 8} is dropped.
                        if (level.getId() != null && level.getName() != null)
                        {
                            Integer locationId = level.getLocationId();
                            if (locationId != null && locationId == levelId)
                            {
                                id = true;
                            }
                            else
                            {
                                id = false;
                            }
                        }
                        else
                        {
                            id = false;
                        }
                        if (id) {
                            arrayList.add(level);
                        }
                    }
                    // The second pass converts each kept level; its non-null checks hold because
                    // the first pass dropped levels with a null id or name. The capacity is the
                    // filtered list's size, since collectionSizeOrDefault falls back to 10 only
                    // for non-collections.
                    int collectionSize = CollectionsKt.collectionSizeOrDefault(arrayList, 10);
                    ArrayList arrayList2 = new ArrayList(collectionSize);
                    for (InLevels.Level level : arrayList)
                    {
                        Integer id = level.getId();
                        Intrinsics.checkNotNull(id);
                        int intValue = id;
                        String name = level.getName();
                        Intrinsics.checkNotNull(name);
                        arrayList2.add(new FixedBeaconLevelWrapper(intValue, name));
                    }
                    // Levels keep the order of the response. When none match, an empty list is
                    // emitted, not an error.
                    Single observable2 = Single.just(arrayList2);
                    return observable2;
                }
                String message = inLevels.getMessage();
                Single observable2 = Single.error(new Exception(message));
                return observable2;
            }
            default:
            {
            }
        }
        // Reached for every index other than 0. Here id is the issue id passed to getIssue.
        EmcService emcService = (EmcService) object;
        EmcIssueManager.Companion companion = EmcIssueManager.Companion;
        Intrinsics.checkNotNullParameter(emcService, "repo");
        return emcService.getIssue(this.id);
    }

    @Override
    public void accept(Object object)
    {
        // index is ignored here: every failure is logged as markAsRead of id. A null throwable
        // message is printed as "null".
        int id = this.id;
        Throwable throwable = (Throwable)object;
        int mode = UserActionJournalManager.DEFAULT_MODE;
        Logger2.log("z", "markAsRead(" + id + ") failed Response: " + throwable.getMessage());
    }

    @Override
    public boolean test(Object object)
    {
        boolean matches = false;
        switch (index)
        {
            case 0:
            {
                int id = this.id;
                Message2 message = (Message2) object;
                Intrinsics.checkNotNullParameter(message, "m");
                UserProfile2 sender = message.sender;
                // A message matches when its sender is present with userId equal to id, or its
                // receiverId equals id. For example, with id 5, messages from 5 to 9 and from 9 to
                // 5 both match, while one from 9 to 7 does not.
                if ((sender != null && sender.userId == id) || message.receiverId == id)
                {
                    matches = true;
                }
                // A match posts a filter log carrying the message; a miss posts only the result
                // through the debug channel.
                if (matches)
                {
                    EventBus.post(new UserMessagesFilterLog(matches, message));
                }
                else
                {
                    EventBus.postDebug(new UserMessagesFailLog(matches));
                }
                return matches;
            }
            default:
            {
                int id = this.id;
                // Unboxing throws NullPointerException if the item is null.
                return ((Integer) object).intValue() == id;
            }
        }
    }
}
