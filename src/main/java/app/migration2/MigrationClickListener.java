/*
 * Stateless click listener shared through INSTANCE. On each click it runs the migration confirm
 * handler through a FeatureWrapper for MigrationFeature, then removes the settings migration
 * dialog through the app's DialogController.
 */
package app.migration2;

import android.view.View;
import app.connect.AppComponentHolder;
import app.connect.ServiceContainer;
import app.feature3.FeatureWrapper;
import app.migration.MigrationFeature;
import com.norvivex.flex.features.migration.settings.SettingsMigrationDialog;
import dialog.DialogController;
import kotlin.jvm.internal.Intrinsics;

public final class MigrationClickListener implements View.OnClickListener {
   public static final MigrationClickListener INSTANCE = new MigrationClickListener();

   @Override
   public final void onClick(View view) {
      SettingsMigrationDialog.Companion companion = SettingsMigrationDialog.Companion;
      (new FeatureWrapper<>(MigrationFeature.class)).run(MigrationConfirmHandler.INSTANCE);
      // The component holder must be set before any click, or checkNotNull throws. If no
      // DialogController is registered, the dialog removal is simply skipped.
      ServiceContainer container = AppComponentHolder.instance;
      Intrinsics.checkNotNull(container);
      DialogController controller = container.getComponent(DialogController.class);
      if(controller != null) {
         controller.removeDialog(SettingsMigrationDialog.class);
      }

   }
}
