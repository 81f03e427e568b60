package app.actions3;

import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;

import com.norvivex.connectiongateway.retrofit.emc.dto.CustomField;
import com.norvivex.flex.PreferenceStore;
import com.norvivex.flex.ptt100.R;

import app.callbacks.DispatchCallback;
import app.callbacks.SwitchCallback;
import app.callbacks3.ActionCallback;
import app.feature3.ActionItem;
import app.feature3.ItemDetails;
import app.feature3.ItemProvider;
import app.feature3.MenuItemFactory;
import app.issue.EmcFeature;
import app.model2.CustomFieldValue;
import app.model2.Document;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import unnamed.SwitchDispatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Builds the issue-detail action menu fresh on each call; the argument is ignored.
 */
public final class ActionProvider implements ItemProvider {
    public final IssueDetailsFragment owner;
    public final Document order;

    public ActionProvider(IssueDetailsFragment issueDetailsFragment, Document document) {
        this.owner = issueDetailsFragment;
        this.order = document;
    }

    @Override // app.feature3.ItemProvider
    public final List getItemsFor(Object obj) {
        IssueDetailsFragment issueDetailsFragment = this.owner;
        Document document = this.order;
        IssueDetailsFragment.PictureStorage pictureStorage = IssueDetailsFragment.Companion.getStorage();
        Intrinsics.checkNotNullParameter(issueDetailsFragment, "this$0");
        Intrinsics.checkNotNullParameter(document, "$order");
        ArrayList arrayList = new ArrayList();
        ActionItem createItemDefaultOrderWithListener = MenuItemFactory.createItemDefaultOrderWithListener(R.string.feature_emc_live_picture, R.drawable.selector_action_camera, false, EmcFeature.class, new DispatchCallback(issueDetailsFragment, 2));
        // Live picture is offered only when the device reports at least one camera.
        if (Camera.getNumberOfCameras() > 0) {
            arrayList.add(createItemDefaultOrderWithListener);
        }
        Context context = issueDetailsFragment.getContext();
        // With no context, the status-change item is skipped entirely.
        if (context != null) {
            PreferenceStore preferenceStore = new PreferenceStore(context);
            // Status change shows when enhanced mode is off, or when the document has no ids and a
            // size of exactly 1.
            if (!preferenceStore.isEmcEnhanced() || (document.getIds().isEmpty() && document.getSize() == 1)) {
                arrayList.add(MenuItemFactory.createItemWithListener(R.string.feature_emc_change_status, R.drawable.ic_change_task_status, 500, false, EmcFeature.class, new SwitchCallback(issueDetailsFragment, document, 1)));
            }
        }
        Document document2 = issueDetailsFragment.currentIssue;
        Collection tracks = document2 == null ? null : document2.getTracks();
        // Edit is considered only when the loaded issue has tracks. In enhanced mode, an empty
        // collection yields no edit item.
        if (tracks != null) {
            Context context2 = issueDetailsFragment.getContext();
            // Without the enhanced mode editing is always offered; otherwise a visible, editable, non-"grut_" field is required
            boolean z2 = false;
            // A null context falls through to the field check rather than granting edit.
            if (context2 != null && !new PreferenceStore(context2).isEmcEnhanced()) {
                z2 = true;
            } else {
                Iterator it = tracks.iterator();
                while (it.hasNext()) {
                    CustomFieldValue customFieldValue = (CustomFieldValue) it.next();
                    Object obj2 = null;
                    // Enabled fields are fetched again for each track; the first field with a
                    // matching id wins.
                    Iterable<CustomField> j = issueDetailsFragment.mFeature.getManager().getCustomFields();
                    Intrinsics.checkNotNullExpressionValue(j, "mFeature.manager.enabledCustomFields");
                    Iterator it2 = j.iterator();
                    while (it2.hasNext()) {
                        Object next = it2.next();
                        // The int id is widened to long before comparing with the field's id.
                        if (((CustomField) next).get_id() == ((long) customFieldValue.getId())) {
                            obj2 = next;
                            break;
                        }
                    }
                    CustomField customField = (CustomField) obj2;
                    // The flags are strings, and only exactly "true" counts. A track with no
                    // matching field is neither visible nor editable.
                    boolean visible = Intrinsics.areEqual(customField == null ? null : customField.get_visible(), "true");
                    boolean editable = Intrinsics.areEqual(customField == null ? null : customField.get_editable(), "true");
                    String fieldName = customFieldValue.getName();
                    if (fieldName != null && !StringsKt.startsWith(fieldName, "grut_", false) && visible && editable) {
                        z2 = true;
                        break;
                    }
                }
            }
            if (z2) {
                String name = EditIssueDetailsFragment.class.getName();
                Bundle bundle = null;
                EmcFeature emcFeature = issueDetailsFragment.mFeature;
                // Without a feature event source, the edit item carries no arguments bundle.
                if (emcFeature != null && emcFeature.eventSource != null) {
                    bundle = new Bundle();
                    bundle.putInt("id_issue", document.getId());
                    // An id of 42 gives the tag "<class name>_id_42".
                    bundle.putString("tag", EditIssueDetailsFragment.class.getName() + "_id_" + document.getId());
                }
                arrayList.add(MenuItemFactory.createItemFull(R.string.edit_issue, R.drawable.ic_task_edit, 500, false, new ItemDetails(name, bundle, true, false), EmcFeature.class, NavigationAction.NO_OP));
            }
        }
        // Add note and attach files are always appended after the conditional items.
        arrayList.add(MenuItemFactory.createItemWithListener(R.string.feature_emc_add_note, R.drawable.selector_action_emc_add_note, 400, false, EmcFeature.class, new ActionCallback(document, issueDetailsFragment, 0)));
        arrayList.add(MenuItemFactory.createItemDefaultOrderWithListener(R.string.attach_files_action, R.drawable.selector_action_attach_file, false, EmcFeature.class, new SwitchDispatcher(issueDetailsFragment, 2)));
        return arrayList;
    }
}
