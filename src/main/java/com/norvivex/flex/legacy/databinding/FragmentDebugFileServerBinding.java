/*
 * Binds fragment_debug_file_server, whose root is a NestedScrollView. bind looks up six children:
 * a barrier, two buttons, a nested scroll view and two text views. It keeps three of them as
 * fields with the root; the other three must exist but are not stored. The first absent id ends
 * binding with a NullPointerException naming it, so every field of a returned binding is non-null.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

public final class FragmentDebugFileServerBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Field names drop the layout prefix: selectButton, uploadButton and uploadResult come from
   * btnDebugToolsFilesSelect, btnDebugToolsFilesUpload and tvDebugToolsFilesUploadResult.
   */
  @NonNull
  public final Button selectButton;

  @NonNull
  public final Button uploadButton;

  @NonNull
  public final TextView uploadResult;

  public FragmentDebugFileServerBinding(@NonNull NestedScrollView rootView,
      @NonNull Button selectButton, @NonNull Button uploadButton, @NonNull TextView uploadResult) {
    this.rootView = rootView;
    this.selectButton = selectButton;
    this.uploadButton = uploadButton;
    this.uploadResult = uploadResult;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugFileServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugFileServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_debug_file_server, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebugFileServerBinding bind(@NonNull View rootView) {
    // Every child view must be present; otherwise the first missing id is reported.
    int id;
    // The order is barrierDebugToolsFilesUpload, the two buttons, svDebugToolsFilesUploadResult,
    // tvDebugToolsFilesUploadLabel, tvDebugToolsFilesUploadResult. The barrier is first, so a
    // layout lacking it reports that id even if later views are also gone.
    missingId: {
      id = R.id.barrierDebugToolsFilesUpload;
      Barrier barrierDebugToolsFilesUpload = ViewBindings.findChildViewById(rootView, id);
      if (barrierDebugToolsFilesUpload == null) {
        break missingId;
      }

      id = R.id.btnDebugToolsFilesSelect;
      Button btnDebugToolsFilesSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnDebugToolsFilesSelect == null) {
        break missingId;
      }

      id = R.id.btnDebugToolsFilesUpload;
      Button btnDebugToolsFilesUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnDebugToolsFilesUpload == null) {
        break missingId;
      }

      // Typed NestedScrollView like the root, but it is a separate child found by its own id.
      id = R.id.svDebugToolsFilesUploadResult;
      NestedScrollView svDebugToolsFilesUploadResult = ViewBindings.findChildViewById(rootView, id);
      if (svDebugToolsFilesUploadResult == null) {
        break missingId;
      }

      id = R.id.tvDebugToolsFilesUploadLabel;
      TextView tvDebugToolsFilesUploadLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDebugToolsFilesUploadLabel == null) {
        break missingId;
      }

      id = R.id.tvDebugToolsFilesUploadResult;
      TextView tvDebugToolsFilesUploadResult = ViewBindings.findChildViewById(rootView, id);
      if (tvDebugToolsFilesUploadResult == null) {
        break missingId;
      }

      // Only three of the six views are handed on, in constructor order select, upload, result;
      // the root cast throws ClassCastException if the root is not a NestedScrollView.
      return new FragmentDebugFileServerBinding((NestedScrollView) rootView,
          btnDebugToolsFilesSelect, btnDebugToolsFilesUpload, tvDebugToolsFilesUploadResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
