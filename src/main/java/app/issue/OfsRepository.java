/*
 * Keeps the OFS records that concern the current user, keyed by id, and talks to the server
 * through the ConnectionManager. Incoming Ofs messages reach sendMessage, which creates an entry
 * only when the current user is listed. It then applies config keys and times, drops records
 * outside the kept states, and notifies the callback. Outgoing changes follow a queue-then-send
 * order: updateIssue stores a pending action and comment on the item, and setProgress turns them
 * into OfsAction messages. Several repository methods are empty or return fixed values.
 */
package app.issue;

import android.annotation.SuppressLint;
import android.net.Uri;

import app.config.UserProfile2;
import app.connect.AppComponentHolder;
import app.connect.ClientRegistry;
import app.connect.MessageType;
import app.connect.ServiceContainer;
import app.connection3.ConnectionManager;
import app.model2.Document;
import app.users2.UserManager;

import com.google.protobuf.MessageLite;
import com.norvivex.connectiongateway.retrofit.emc.dto.CustomField;
import com.norvivex.flex.NorvivexProto;
import com.norvivex.flex.ptt100.R;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import uu.Intrinsics;

public final class OfsRepository implements IssueRepository, ClientRegistry {

    @SuppressLint("UseSparseArrays")
    public HashMap<Integer, OfsItem> entries = new HashMap<>();
    /**
     * Action choices offered while the user's status is 0: in progress or rejected.
     */
    public List<Integer> pendingStatuses;
    /**
     * Action choices offered while the user's status is 1: closed or rejected.
     */
    public List<Integer> doneStatuses;
    public ConnectionManager eventBus;
    public IssueCallback callback;

    public OfsRepository(IssueCallback callback) {
        Integer[] integers = new Integer[2];
        integers[0] = R.string.redmine_status_in_progress;
        Integer rejected = integers[1] = R.string.redmine_status_rejected;
        pendingStatuses = Arrays.asList(integers);
        doneStatuses = Arrays.asList(new Integer[]{R.string.redmine_status_closed, rejected});
        this.callback = callback;
        // Looked up once at construction; every outgoing OfsAction goes through this instance.
        eventBus = AppComponentHolder.getComponent(ConnectionManager.class);
    }

    @Override
    public final void initialize() {
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void saveIssue(int i, Uri uri, String str, boolean z, float f, String str2, boolean z2) {
    }

    @Override
    public final void openIssue(Document issue) {
    }

    @Override
    public final boolean deleteIssue(Document issue) {
        return false;
    }

    /**
     * The comment is sent before the action, and each is cleared after sending, so calling again
     * with nothing newly queued sends nothing. An unknown id is ignored.
     */
    @Override
    public final void setProgress(int issueId) {
        OfsItem item = this.entries.get(issueId);
        if (item != null) {
            if (item.pendingComment != null) {
                // Appends the new line to the existing comment. For example, comment "Box ready",
                // user "driver" and pending "Picked up" give "Box ready\ndriver: Picked up". A
                // null existing comment is formatted as the text "null".
                NorvivexProto.OfsAction.Builder builder = NorvivexProto.OfsAction.newBuilder().setOfsId(issueId)
                        .setAction(NorvivexProto.OfsAction.Action.Update)
                        .setOfs(
                                NorvivexProto.OFS.newBuilder()
                                        .setComment(String.format("%s\n%s: %s", item.comment,
                                                AppComponentHolder.getComponent(UserManager.class)
                                                        .getCurrentUser().name,
                                                item.pendingComment)));
                this.eventBus.send(MessageType.OfsAction, builder);
                item.pendingComment = null;
            }
            if (item.pendingAction != null) {
                NorvivexProto.OfsAction.Builder builder = NorvivexProto.OfsAction.newBuilder()
                        .setOfsId(issueId);
                // Maps the queued resource id to an action. An id matching none of the three
                // leaves the action unset, but the builder is still sent.
                if (item.pendingAction.intValue() == R.string.redmine_status_in_progress) {
                    builder.setAction(NorvivexProto.OfsAction.Action.Accept);
                } else if (item.pendingAction.intValue() == R.string.redmine_status_rejected) {
                    builder.setAction(NorvivexProto.OfsAction.Action.Reject);
                } else if (item.pendingAction.intValue() == R.string.redmine_status_closed) {
                    builder.setAction(NorvivexProto.OfsAction.Action.Done);
                }
                this.eventBus.send(MessageType.OfsAction, builder);
                item.pendingAction = null;
            }
        }
    }

    /**
     * Sends Done for every stored record whose subject equals groupId. One builder is reused, and
     * only its ofsId is changed between sends.
     */
    @Override
    public final void setAssignee(String groupId) {
        NorvivexProto.OfsAction.Builder builder = NorvivexProto.OfsAction.newBuilder();
        for (OfsItem value : this.entries.values()) {
            if (groupId.equals(value.subject)) {
                builder.setOfsId(value.ofsId).setAction(NorvivexProto.OfsAction.Action.Done);
                this.eventBus.send(MessageType.OfsAction, builder);
            }
        }
    }

    @Override
    public final void stop() {
    }

    @Override
    public final boolean isLoading() {
        return true;
    }

    @Override
    public final void sendMessage(MessageType type, MessageLite message) {
        // The cast relies on getClients registering this object only for MessageType.Ofs.
        NorvivexProto.OFS ofs = (NorvivexProto.OFS) message;
        OfsItem item = this.entries.get(ofs.getId());
        int remove = 0;
        if (item == null) {
            item = new OfsItem();
            // This result is not kept; the config is parsed again below for both new and existing
            // items.
            parseConfig(ofs);
            item.ofsId = ofs.getId();
            ServiceContainer container = AppComponentHolder.instance;
            Intrinsics.checkNotNull(container);
            UserProfile2 currentUser = container.getComponent(UserManager.class).getCurrentUser();
            Iterator<NorvivexProto.OfsUser> it = ofs.getUsersList().iterator();
            int found;
            // Looks for the current user among the record's users; found becomes 1 and status is
            // copied on a match.
            while (true) {
                if (!it.hasNext()) {
                    found = 0;
                    break;
                }
                NorvivexProto.OfsUser next = it.next();
                if (next.getId() == currentUser.userId) {
                    item.status = next.getStatus().getNumber();
                    found = 1;
                    break;
                }
            }
            if (found == 0) {
                item = null;
            } else {
                // Defaults for a new item, which config keys "s", "d" and "p" may overwrite below.
                item.subject = "No subject";
                item.description = "";
                item.owner = "Normal";
                item.decisionDate = new Date(ofs.getDecisionTime());
            }
            if (item == null) {
                // A record that does not list the current user is never stored, and the callback
                // is not called.
                return;
            }
            this.entries.put(item.ofsId, item);
        }
        HashMap<String, String> parseConfig = parseConfig(ofs);
        item.state = ofs.getStatus().getNumber();
        ServiceContainer container2 = AppComponentHolder.instance;
        Intrinsics.checkNotNull(container2);
        UserProfile2 currentUser2 = container2.getComponent(UserManager.class).getCurrentUser();
        // For an existing item, a record that no longer lists the current user leaves the previous
        // status in place.
        Iterator<NorvivexProto.OfsUser> it2 = ofs.getUsersList().iterator();
        while (true) {
            if (it2.hasNext()) {
                NorvivexProto.OfsUser next2 = it2.next();
                if (next2.getId() == currentUser2.userId) {
                    item.status = next2.getStatus().getNumber();
                    break;
                }
            } else {
                break;
            }
        }
        if (ofs.hasComment()) {
            item.comment = ofs.getComment();
        }
        // Only keys present in the config overwrite the fields; absent keys keep earlier values.
        if (parseConfig.containsKey("s")) {
            item.subject = parseConfig.get("s");
        }
        if (parseConfig.containsKey("d")) {
            item.description = parseConfig.get("d");
        }
        if (parseConfig.containsKey("p")) {
            item.owner = parseConfig.get("p");
        }
        if (ofs.hasPickupTime()) {
            item.pickupDate = new Date(ofs.getPickupTime());
        }
        if (ofs.hasDeliveryTime()) {
            item.deliveryDate = new Date(ofs.getDeliveryTime());
        }
        if (ofs.hasDecisionTime()) {
            item.decisionDate = new Date(ofs.getDecisionTime());
        }
        // Keeps the record only when state is 1 or 2 and status is 0 or 1. For example, state 2
        // with status 1 stays; state 3, or state 1 with status 2, is removed.
        if (item.state == 1 || item.state == 2) {
            int i = item.status;
            if (!(i == 0 || i == 1)) {
                remove = 1;
            }
        } else {
            remove = 1;
        }
        if (remove != 0) {
            this.entries.remove(Integer.valueOf(item.ofsId));
        }
        // The callback still receives an item that was just removed, so listeners see its final
        // state.
        IssueCallback issueCallback = this.callback;
        if (issueCallback != null) {
            issueCallback.onIssueUpdated(item);
        }
    }

    @Override
    public final Set<MessageType> getClients() {
        return new HashSet(Arrays.asList(MessageType.Ofs));
    }

    /**
     * Only entries with both key and value set are copied; for a repeated key, the later value
     * wins.
     */
    public final HashMap<String, String> parseConfig(NorvivexProto.OFS ofs) {
        HashMap<String, String> hashMap = new HashMap<>(ofs.getConfigCount());
        for (NorvivexProto.KeyValue next : ofs.getConfigList()) {
            if (next.hasKey() && next.hasValue()) {
                hashMap.put(next.getKey(), next.getValue());
            }
        }
        return hashMap;
    }

    @Override
    public final void updateIssue(int issueId, int rating, String str) {
        OfsItem item = this.entries.get(issueId);
        if (item != null) {
            // Queues the chosen status as the action, and queues a comment only when str is
            // non-null. Both are then sent through setProgress.
            item.setRating(rating);
            if (str != null) {
                item.pendingComment = str;
            }
            setProgress(issueId);
        }
    }

    @Override
    public final Single<List<Document>> observeIssues(int i) {
        return null;
    }

    @Override
    public final Document getIssue(int id) {
        return this.entries.get(id);
    }

    /**
     * Returns the pending status resource ids rather than record ids.
     */
    @Override
    public final List<Integer> getIssueIds() {
        return this.pendingStatuses;
    }

    /**
     * For a stored id, sends a Done action without changing the local entry; unknown ids send
     * nothing.
     */
    @Override
    public final void loadIssue(int id) {
        if ((OfsItem) this.entries.get(id) != null) {
            NorvivexProto.OfsAction.Builder builder = NorvivexProto.OfsAction.newBuilder().setOfsId(id)
                    .setAction(NorvivexProto.OfsAction.Action.Done);
            this.eventBus.send(MessageType.OfsAction, builder);
        }
    }

    @Override
    public final List<Integer> getUserGroupIds(int id) {
        // Status 0 offers pendingStatuses, status 1 offers doneStatuses; unknown ids and other
        // statuses get an empty list.
        OfsItem item = this.entries.get(id);
        if (item != null) {
            int status = item.status;
            if (status == 0) {
                return this.pendingStatuses;
            }
            if (status == 1) {
                return this.doneStatuses;
            }
        }
        return Arrays.asList(new Integer[0]);
    }

    @Override
    public final int getPriorityId(int priority) {
        return 0;
    }

    @Override
    public final List<CustomField> getCustomFields() {
        return new ArrayList();
    }
}
