/*
 * Binds the dialog_settings_migration layout under a CardView root. inflate builds the tree and
 * passes it to bind, which requires four children in a fixed order and throws on the first one
 * missing. Only the two buttons are kept, under shorter field names than their layout ids. The
 * message and title text views must exist but are not exposed.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

import androidx.viewbinding.ViewBinding;

public final class DialogSettingsMigrationBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Holds the view found by btnMigrationSettingsDialogForget; the field name does not follow that
   * id.
   */
  @NonNull
  public final Button btnMigrationForget;

  /**
   * Holds the view found by btnMigrationSettingsDialogMove, so renaming that id in the layout
   * means updating the lookup in bind, not this field.
   */
  @NonNull
  public final Button btnMigrationMove;

  public DialogSettingsMigrationBinding(@NonNull CardView rootView,
      @NonNull Button btnMigrationForget, @NonNull Button btnMigrationMove) {
    this.rootView = rootView;
    this.btnMigrationForget = btnMigrationForget;
    this.btnMigrationMove = btnMigrationMove;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingsMigrationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no generated layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingsMigrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the call return the inflated CardView for bind. A true attachToParent adds it
    // afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_settings_migration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingsMigrationBinding bind(@NonNull View rootView) {
    // All required child views must exist; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out with id still set to that lookup, which the code after the block
    // names in the exception.
    missingId: {
      id = R.id.btnMigrationSettingsDialogForget;
      Button btnMigrationSettingsDialogForget = ViewBindings.findChildViewById(rootView, id);
      if (btnMigrationSettingsDialogForget == null) {
        break missingId;
      }

      id = R.id.btnMigrationSettingsDialogMove;
      Button btnMigrationSettingsDialogMove = ViewBindings.findChildViewById(rootView, id);
      if (btnMigrationSettingsDialogMove == null) {
        break missingId;
      }

      // The message and title lookups only enforce presence; their results are dropped after the
      // check.
      id = R.id.tvMigrationSettingsDialogMessage;
      TextView tvMigrationSettingsDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMigrationSettingsDialogMessage == null) {
        break missingId;
      }

      id = R.id.tvMigrationSettingsDialogTitle;
      TextView tvMigrationSettingsDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMigrationSettingsDialogTitle == null) {
        break missingId;
      }

      // The cast to CardView runs only after all four children are found.
      return new DialogSettingsMigrationBinding((CardView) rootView,
          btnMigrationSettingsDialogForget, btnMigrationSettingsDialogMove);
    }
    // Yields package:id/entry, e.g. a missing title reports the tvMigrationSettingsDialogTitle
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
