/*
 * Holds shared menu click actions, chosen by an integer kind fixed at construction. Kind 0 opens
 * the About screen, kind 2 starts nothing, and every other kind opens the call group selection
 * dialog with a call type.
 */
package app.about;

import android.content.Context;
import android.content.Intent;

import com.norvivex.flex.features.about.AboutActivity;

import app.feature3.ActionClickListener;
import app.feature3.CallType;
import app.taskdetail.TaskListFragment;

import unnamed.CallGroupSelectionDialog;

public final class MenuAction implements ActionClickListener {
    public static final MenuAction ABOUT = new MenuAction(0);
    public static final MenuAction BROADCAST = new MenuAction(1);
    public static final MenuAction NOOP = new MenuAction(2);
    public static final MenuAction PTVM = new MenuAction(3);
    public final int kind;

    public MenuAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(Context context) {
        int tasks;
        if (kind == 0) {
            Intent intent = new Intent(context, AboutActivity.class);
            // setFlags replaces any flags already on the intent rather than adding to them.
            intent.setFlags(268435456);
            context.startActivity(intent);
        } else if (kind == 2) {
            tasks = TaskListFragment.TASKS;
        } else {
            // Kind 1 selects a broadcast call; every other kind that reaches here, including 3 and
            // any unlisted value, selects a PTVM call.
            CallGroupSelectionDialog.Companion.show(kind == 1 ? CallType.BROADCAST_CALL : CallType.PTVM_CALL);
        }

    }
}
