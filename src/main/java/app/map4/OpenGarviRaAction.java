/*
 * Menu action that opens the GarviRaDialog for a user profile: the target's user id goes into a
 * Bundle and is handed to the app's DialogController, which is looked up from the global service
 * container on each click.
 */
package app.map4;

import android.content.Context;
import android.os.Bundle;

import com.norvivex.flex.features.map.dialogs.mapinfo.GarviRaDialog;

import app.connect.AppComponentHolder;
import app.connect.ServiceContainer;

import app.config.UserProfile2;

import dialog.DialogController;

import app.feature3.ActionClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class OpenGarviRaAction implements ActionClickListener {
    public final Object $target;

    @Override
    public final void onClick(Context context) {
        GarviRaDialog.Companion companion = GarviRaDialog.Companion;
        Object obj = $target;
        // The target must be a UserProfile2; the context argument is not used.
        int userId = ((UserProfile2) obj).userId;
        ServiceContainer serviceContainer = AppComponentHolder.instance;
        Intrinsics.checkNotNull(serviceContainer);
        DialogController dialogController = serviceContainer.getComponent(DialogController.class);
        // The container itself must exist, since the check above throws otherwise, but a missing
        // DialogController just means no dialog is opened.
        if (dialogController != null) {
            Bundle args = new Bundle();
            args.putInt("map_position_info_user_id", userId);
            dialogController.addDialog(GarviRaDialog.class, args);
        }
    }

    public OpenGarviRaAction(Object $target2) {
        this.$target = $target2;
    }
}
