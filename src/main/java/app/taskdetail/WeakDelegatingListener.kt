/*
 * Relays feature events to the activity held by a weak reference, only if that activity itself
 * implements FeatureListener; once it is collected or of another type the calls are dropped. State
 * changes also refresh the owner's action helper in every case. Menu visibility updates are
 * ignored, and the listener always reports itself active.
 */
package app.taskdetail

import androidx.fragment.app.FragmentActivity
import app.feature3.ActionItem
import app.feature3.FeatureListener
import app.feature3.MenuVisibility
import ptt3.TextSource
import java.lang.ref.WeakReference

internal class WeakDelegatingListener(private val fragmentRef: WeakReference<FragmentActivity?>, private val owner: TaskListFragment) : FeatureListener {
	override fun onStateChanged(actionItem: ActionItem) {
		val fragment = fragmentRef.get();
		val featureListener =
            if (fragment is FeatureListener) fragment else null;
		featureListener?.onStateChanged(actionItem);

		owner.actionHelper?.refresh();
	}

	override fun onCall(textSource: TextSource) {
		val fragment = fragmentRef.get();
		val featureListener =
            if (fragment is FeatureListener) fragment else null;
		featureListener?.onCall(textSource);
	}

	override fun onUpdate(menuVisibility: MenuVisibility) {}

	override fun isActive(): Boolean {
		return true;
	}
}
