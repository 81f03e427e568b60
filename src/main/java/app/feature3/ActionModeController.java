/*
 * Runs the Android contextual action mode for one selected target object. show() stores the target
 * and title and either starts the mode on the host activity or invalidates it. The framework then
 * calls onPrepareActionMode, which gathers items from the added ItemProviders and, when enabled,
 * from the FeatureManager's features, sorts them, fills the menu and indexes them for
 * onActionItemClicked, which routes clicks to the FeatureListener. While a mode is up the host's
 * GuiStateHost flag is held false. release() must come last, since it drops the host and both
 * listeners.
 */
package app.feature3;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import app.actions2.ActionDispatcher;
import app.callbacks2.DeferredAction;
import app.callbacks2.GuiStateHost;
import app.callbacks3.CallbackAdapter;
import app.connect.AppComponentHolder;
import app.features3.FeatureManager;
import app.menu.MenuPopulator;
import app.menu.MenuPopulator.MenuItemModel;
import base.BaseActivity;
import app.util.DeviceUtils;

import com.norvivex.flex.ptt100.R;

import io.reactivex.Observable;
import app.scheduler.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class ActionModeController
    implements ActionMode.Callback
{
    public BaseActivity host;
    public ActionMode actionMode;
    public ActionModeDismissListener dismissListener;
    public FeatureListener actionListener;
    /**
     * Providers are queried in insertion order on every prepare and are never deduplicated, so
     * adding one twice makes it contribute its items twice.
     */
    public ArrayList<ItemProvider> itemProviders;
    public Object targetObject;
    public String title;
    /**
     * Rebuilt on each prepare and keyed by each item's title resource, which is compared with a
     * clicked menu item's id; when two items share a title, only the later one in sorted order
     * stays here.
     */
    public HashMap<Integer, ActionItem> actionItemsById;
    /**
     * Bound to the host's main looper so the overflow click runs after the current callback
     * returns.
     */
    public Handler handler;

    /**
     * When false, prepare skips the FeatureManager's features and shows only provider items.
     */
    public boolean globalSourcesEnabled = true;

    // If we programmatically close all items, we don't want the onDestroy to notify the callback
    public boolean shouldNotifyOnDestroy = true;

    public FeatureManager registry;
    public final MenuPopulator menuBuilder;
    public Disposable disposable;

    public ActionModeController(BaseActivity acty,
                                FeatureListener actionItemListener,
                                ActionModeDismissListener itemDismissListener)
    {
        host = acty;

        if (host instanceof GuiStateHost) {
            Observable<Boolean> flagFlow = ((GuiStateHost) host).getFlagFlow();
            if (flagFlow != null) {
                // Values are delivered on the main thread and repeated equal values are dropped;
                // the subscription is kept so release() can dispose it.
                disposable = flagFlow
                        .observeOn(AndroidSchedulers.mainThread())
                        .distinctUntilChanged()
                        .subscribe(new CallbackAdapter(this, 7), ActionDispatcher.UNCAUGHT_LOGGER_14);
            }
        }

        actionListener = actionItemListener;
        dismissListener = itemDismissListener;

        handler = new Handler(host.getMainLooper());

        itemProviders = new ArrayList<>();

        registry = AppComponentHolder.instance.getComponent(FeatureManager.class);

        menuBuilder = new MenuPopulator(DeviceUtils.isTablet(acty) ? 2 : 3, true, acty.getResources());
    }

    public void cancel() {
        // Cleared before finish(), so onDestroyActionMode skips the dismiss listener and then sets
        // the flag back to true. Clearing providers also removes their items from later menus
        // until providers are added again.
        shouldNotifyOnDestroy = false;

        if (itemProviders != null) {
            itemProviders.clear();
        }

        if (actionMode != null) {
            actionMode.finish();
        }
    }

    public void refresh() {
        if (actionMode != null) {
            // Invalidation makes the framework call onPrepareActionMode again, rebuilding the menu
            // for the current target.
            actionMode.invalidate();
        }
    }

    public void release() {
        if (actionMode != null) {
            // finish() comes before the listeners are nulled, so onDestroyActionMode can still
            // reach the dismiss listener unless cancel() cleared the notify flag.
            actionMode.finish();
        }

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // With host null, show() no longer starts a mode; with actionListener null, item clicks
        // are no longer routed.
        host = null;
        actionListener = null;
        dismissListener = null;
    }

    public void updateTarget(Object obj, String str) {
        // A null target always goes through, but an equal target is ignored: updateTarget(a,
        // "One") then updateTarget(a, "Two") leaves the title "One".
        if (obj == null || !obj.equals(targetObject)) {
            show(obj, str);
        }
    }

    public void show(Object obj, String fragmentName) {
        // Stored first because the prepare callback triggered below reads both fields.
        targetObject = obj;
        title = fragmentName;

        if (actionMode != null) {
            // Already have the action mode, so just invalidate it to have it apply the new state
            actionMode.invalidate();
        }
        else if (host != null) {
            // No action mode yet, so start one
            actionMode = host.startActionMode(this);
        }
    }

    /**
     * The host's flag flow turned true (its drawer is sliding open): the host takes the screen
     * back, so a running action mode ends and the dismiss listener is told as for any other end.
     */
    public void onPermissionGranted() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    public interface ActionModeDismissListener {
        void onDismiss();
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (targetObject != null
            && actionItemsById != null && actionListener != null
            && actionItemsById.containsKey(item.getItemId()))
        {
            ActionItem actionItem = actionItemsById.get(item.getItemId());
            // The listener gets the item first. A checkable item then also closes the mode, which
            // notifies the dismiss listener, while a non-checkable one keeps it open.
            actionListener.onStateChanged(actionItem);

            if (actionMode != null && actionItem.isCheckable()) {
                actionMode.finish();
            }

            return true;
        }

        if (item.getItemId() == R.id.overflow_menu && actionMode != null) {
            // Handle the overflow item in a posted runnable
            handler.post(new DeferredAction(this, item, mode, 1));
            return true;
        }

        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Reset here because a cancel() made while no mode existed leaves it false with no destroy
        // to restore it.
        shouldNotifyOnDestroy = true;
        // The host flag stays false for as long as the mode is up; onDestroyActionMode sets it
        // back to true.
        if (host instanceof GuiStateHost) {
            ((GuiStateHost) host).setFlag(false);
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        if( host instanceof GuiStateHost) {
            ((GuiStateHost)host).setFlag(true);
        }

        if (shouldNotifyOnDestroy && dismissListener != null) {
            dismissListener.onDismiss();
        }

        // Restored after the check so only the mode that cancel() ended skips the notification.
        shouldNotifyOnDestroy = true;

        targetObject = null;
        title = "";
        // Clearing the reference makes the next show() start a fresh mode instead of invalidating
        // a finished one.
        actionMode = null;
    }

    @SuppressLint("UseSparseArrays")
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Only return true when the menu items changed, so the menu is redrawn.
        HashMap<Integer, ActionItem> oldItems;
        if (actionItemsById != null) {
            // Copied before the map is replaced so the new key set can be compared with the
            // previous one below.
            oldItems = new HashMap<>(actionItemsById);
        }
        else {
            oldItems = new HashMap<>();
        }

        actionItemsById = new HashMap<>();

        // Always clear the existing menu state and items
        menu.clear();
        menu.removeGroup(R.id.menu_group_user_action);

        // With no target the menu stays empty and false is returned.
        if (targetObject != null) {
            mode.setTitle(title);

            ArrayList<ActionItem> items = new ArrayList<>(64);
            for (ItemProvider factory : itemProviders) {
                // Null providers and null item lists are skipped rather than failing the whole
                // menu.
                if (factory != null) {
                    List<ActionItem> menuItems = factory.getItemsFor(targetObject);
                    if (menuItems == null) {
                        continue;
                    }
                    items.addAll(menuItems);
                }
            }

            if (globalSourcesEnabled) {
                for (ItemSource featureManager : registry.getFeatures()) {
                    List<ActionItem> menuItems = featureManager.getItemsFor(targetObject);
                    if (menuItems == null) {
                        continue;
                    }
                    items.addAll(menuItems);
                }
            }

            // Sort the items by order
            Collections.sort(items, ActionItem.ORDER_COMPARATOR);

            // The items are now in descending order, since ActionItem.ORDER_COMPARATOR puts higher
            // order values first, and the menu models follow that order.
            ArrayList<MenuItemModel> menuItems = new ArrayList<>(items.size());
            for (ActionItem item : items) {
                menuItems.add(new MenuItemModel(item.getTitle(), item.getDrawable(), item.getIcon()));
                actionItemsById.put(item.getTitle(), item);
            }
            menuBuilder.buildFromItems(menu, menuItems, null);

            // Check to see if the menu contained has change. If it has, make sure the UI redraws it
            if (oldItems.isEmpty() ||
                oldItems.size() != actionItemsById.size() ||
                !actionItemsById.keySet().containsAll(oldItems.keySet()))
            {
                // Only keys are compared. Old {A, B} and new {A, C} have equal size but B is
                // missing, so this returns true. New {B, A} gives false although the menu was
                // rebuilt, and an empty old map always gives true.
                return true;
            }
        }

        return false;
    }


    public void addItemProvider(ItemProvider featureUsers) {
        itemProviders.add(featureUsers);
    }

    public void clearProviders() {
        itemProviders.clear();
    }

    public void clearSelection() {
        // The target is cleared before finish(), and the dismiss listener is still notified
        // because the notify flag is left untouched.
        targetObject = null;
        title = "";
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    public boolean hasTarget() {
        return targetObject != null;
    }
}
