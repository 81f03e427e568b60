/*
 * Maps a stream value to a follow-up result, chosen by the variant code, using an int value held
 * from construction. Variant 0 loads an indoor level and variant 1 deletes a user action journal,
 * each for a token and that value. Variant 2 filters a list with a predicate built from a use case
 * and the value. Variant 3 loads issues depending on the value's sign. The second constructor
 * always selects variant 3.
 */
package app.indoor4;

import app.async.ConversationMessagesUseCase;
import app.callbacks2.ResultCallbacks;
import app.issue.EmcIssueManager;
import app.request.UserActionJournalApi;
import app.request.UserActionJournalClient;
import io.reactivex.Observable;
import java.util.List;
import io.reactivex.functions.Function;

public final class ConditionalMapper implements Function {
    public final int variant;
    public final int value;
    public final Object target;

    public ConditionalMapper(Object target, int value, int variant) {
        this.variant = variant;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object apply(Object obj) {
        // variant selects which mapping this instance performs
        switch (variant) {
            case 0:
                {
                    IndoorClient owner = (IndoorClient) target;
                    String token = (String) obj;
                    IndoorApi levelApi = owner.indoorApi;
                    // Returns null instead of a request when the client has no indoor API.
                    return levelApi != null ? levelApi.getLevel(token, value) : null;
                }
            case 1:
                {
                    UserActionJournalClient client = (UserActionJournalClient) target;
                    String token = (String) obj;
                    UserActionJournalApi api = client.api;
                    // Like variant 0, this gives null when the client holds no API.
                    return api != null ? api.deleteJournal(token, value) : null;
                }
            case 2:
                {
                    ConversationMessagesUseCase useCase = (ConversationMessagesUseCase) target;
                    List list = (List) obj;
                    // The list is streamed item by item through a ResultCallbacks predicate and
                    // collected back into one list. The result is a single-list Observable,
                    // suitable for flat-mapping, not a plain list.
                    return Observable.fromIterable(list).filter(new ResultCallbacks(useCase, value)).toList().toObservable();
                }
            default:
                {
                    EmcIssueManager manager = (EmcIssueManager) target;
                    // A positive value is read as a parent id and loads that issue's children.
                    // Zero or a negative value loads the root tasks instead, so, for example,
                    // value 0 gives loadRootTasks().
                    return value > 0 ? manager.loadChildIssues(value) : manager.loadRootTasks();
                }
        }
    }

    public ConditionalMapper(int value, EmcIssueManager target) {
        // The variant is fixed at 3, so this constructor always builds the issue-loading mapper.
        variant = 3;
        this.value = value;
        this.target = target;
    }
}
