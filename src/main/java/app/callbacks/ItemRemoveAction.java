/*
 * Handles clicks on three list actions, and kind picks which one runs: opening a channel chat,
 * starting a call to the online members of a selected group, or removing a user from the contact
 * book cache and its stored row. Each instance holds the owning feature and the clicked item as
 * plain Objects. onClick casts them according to kind, so the kind given to the constructor must
 * match the types passed in.
 */
package app.callbacks;

import android.content.Context;

import com.norvivex.flex.service.managers.store.model.UserBookEntry;

import kotlin.collections.EmptyList;
import app.config.Channel2;
import app.config.UserProfile2;
import app.contacts.ContactBookActionProvider;
import nl.qbusict.cupboard.CupboardFactory;
import nl.qbusict.cupboard.DatabaseCompartment;
import app.dispatch3.FdxCallFeature;
import app.dispatch3.MakeDirectFdxCallLog;
import download.EventBus;
import app.feature3.ActionClickListener;
import app.feature3.FeatureContainer;
import app.list.UserBookCache;
import kotlin.jvm.internal.Intrinsics;
import store.StoreManager;

import java.util.ArrayList;
import java.util.List;

public final class ItemRemoveAction implements ActionClickListener {
    /**
     * Picks the branch in onClick: 0 opens a channel chat, 1 starts a group call, and any other
     * value removes a contact.
     */
    public final /* synthetic */ int kind;
    public final Object item;
    public final Object owner;

    /**
     * The arguments come in the order owner, item, kind.
     */
    public /* synthetic */ ItemRemoveAction(Object obj, Object obj2, int i) {
        this.kind = i;
        this.owner = obj;
        this.item = obj2;
    }

    @Override // app.feature3.ActionClickListener
    public final void onClick(Context context) {
        switch (this.kind) {
            case 0:
                ChatFeature chatFeature = (ChatFeature) this.owner;
                Object channel = this.item;
                Intrinsics.checkNotNullParameter(chatFeature, "this$0");
                // Channel chats get the odd key 2 * id + 1, so they never clash with the even 2 *
                // userId keys used for user chats in ItemStateAction; channel 5 opens chat 11.
                chatFeature.openChat(((Channel2) channel).getChannelId() * 2 + 1);
                return;
            case 1:
                Object featureItem = this.item;
                FdxCallFeature fdxCallFeature = (FdxCallFeature) this.owner;
                Intrinsics.checkNotNullParameter(featureItem, "$item");
                Intrinsics.checkNotNullParameter(fdxCallFeature, "this$0");
                MakeDirectFdxCallLog callLog = MakeDirectFdxCallLog.INSTANCE;
                List users = null;
                // The log event is posted before the member list is read, so it is sent even when
                // the list turns out to be null.
                EventBus.post(callLog);
                Iterable items = ((FeatureContainer) featureItem).getItems();
                if (items != null) {
                    ArrayList onlineUsers = new ArrayList();
                    users = onlineUsers;
                    for (Object candidate : items) {
                        if (((UserProfile2) candidate).online) {
                            onlineUsers.add(candidate);
                        }
                    }
                }
                // This branch passes true where the matching branch in ItemStateAction passes
                // false. Apart from the log event posted, that flag is the only difference between
                // the two.
                fdxCallFeature.startOutgoingCall(users == null ? EmptyList.INSTANCE : users, true);
                return;
            default:
                ContactBookActionProvider contactBookActionProvider = (ContactBookActionProvider) this.owner;
                Object user = this.item;
                Intrinsics.checkNotNullParameter(contactBookActionProvider, "this$0");
                UserBookCache userBookCache = contactBookActionProvider.contactSet;
                if (userBookCache != null) {
                    int userId = ((UserProfile2) user).userId;
                    // The user is removed from the in-memory map first. The stored entry is then
                    // looked up and deleted by its Cupboard _id. If the cache, entry, store,
                    // database or id is null, the remaining steps are skipped.
                    userBookCache.entriesByUserId.remove(Integer.valueOf(userId));
                    UserBookEntry entry = userBookCache.getEntry(userId);
                    if (entry != null) {
                        StoreManager storeManager = userBookCache.dataSource;
                        if (storeManager != null) {
                            DatabaseCompartment database = storeManager.getDatabase();
                            if (database != null) {
                                Long id = CupboardFactory.cupboard().getEntityConverter(UserBookEntry.class).getId(entry);
                                if (id != null) {
                                    database.delete(UserBookEntry.class, "_id = ?", String.valueOf(id));
                                }
                            }
                        }
                    }
                }
                // Emitted even when the cache or database step was skipped, so listeners are told
                // about every removal click.
                contactBookActionProvider.contactsChanged.onNext(((UserProfile2) user).userId);
                return;
        }
    }

    /**
     * Fixed to kind 1. The arguments run item first and call feature second, the reverse of the
     * general constructor's owner-then-item order.
     */
    public ItemRemoveAction(Object obj, FdxCallFeature fdxCallFeature) {
        this.kind = 1;
        this.item = obj;
        this.owner = fdxCallFeature;
    }
}
