/*
 * Maps one upstream value to a follow-up request or stream, using the stored target and integer
 * for the chosen branch. Each branch casts target to its own type, so kind and target type must
 * agree.
 */
package app.request;

import app.issue.EmcIssueManager;

import app.messages.ChatMessageRepository;

import com.norvivex.connectiongateway.retrofit.emc.dto.CustomFieldsResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shared mapper whose branch is picked by kind: 0 acknowledges a journal, 1 merges message ids, and any
 * other value reloads custom fields and then fetches an issue.
 */
public final class ChainedMapper implements Function {
    public final int kind;
    public final Object target;
    /**
     * Serves as the journal position to acknowledge, the argument to the local message store's
     * observe, or the issue to fetch, depending on the branch.
     */
    public final int position;

    @Override
    public final Object apply(Object o) {
        switch (kind) {
            case 0: {
                UserActionJournalClient client = (UserActionJournalClient) this.target;
                int position = this.position;
                String journalId = (String) o;
                Intrinsics.checkNotNullParameter(client, "this$0");
                Intrinsics.checkNotNullParameter(journalId, "it");
                UserActionJournalApi api = client.api;
                // Yields null when no api is set, so the stream gets no ack request.
                return (api == null) ? null : api.ackJournal(journalId, position);
            }
            case 1: {
                ChatMessageRepository repository = (ChatMessageRepository) this.target;
                int position = this.position;
                Observable messageIds = (Observable) o;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                Intrinsics.checkNotNullParameter(messageIds, "it");
                Observable localMessageIds = repository.localMessageDataStore.observe(position);
                // Local ids pass only until the remote stream emits its first item; after that
                // only the remote ids flow through the merged result.
                return messageIds.mergeWith(localMessageIds.takeUntil(messageIds));
            }
            default: {
                EmcIssueManager issueManager = (EmcIssueManager) this.target;
                int position = this.position;
                EmcIssueManager.StatusResolver resolver = EmcIssueManager.statusResolver;
                CustomFieldsResponse customFieldsResponse = (CustomFieldsResponse) o;
                Intrinsics.checkNotNullParameter(issueManager, "this$0");
                Intrinsics.checkNotNullParameter(customFieldsResponse, "it");
                // Clears before adding so a reload replaces the old custom fields instead of
                // appending duplicates.
                issueManager.getMCustomFields().clear();
                issueManager.getMCustomFields().addAll(customFieldsResponse.getCustom_fields());
                // The issue fetch is built only after the field list has been refreshed.
                return issueManager.fetchIssue(position);
            }
        }
    }

    public ChainedMapper(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }
}
