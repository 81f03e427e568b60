/*
 * Binds fragment_debug_user_config, a NestedScrollView whose lookups repeat those of the server
 * config binding and add two field-name labels and a status label. bind checks sixteen ids in a
 * fixed order and, if all are present, stores the root with ten of them. Barriers, label views and
 * inner scroll views must exist but are not kept. inflate leaves all checking to bind, which
 * throws a NullPointerException naming the first absent id.
 */
package com.norvivex.flex.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.norvivex.flex.ptt100.R;

public final class FragmentDebugUserConfigBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Bound from acDebugToolsPostConfigFieldInput; requestFieldInput below comes from
   * acDebugToolsRequestConfigInput.
   */
  @NonNull
  public final AutoCompleteTextView postFieldInput;

  @NonNull
  public final AutoCompleteTextView requestFieldInput;

  /**
   * Bound from btnDebugToolsPostConfig; requestButton below comes from btnDebugToolsRequestConfig.
   */
  @NonNull
  public final Button postButton;

  @NonNull
  public final Button requestButton;

  /**
   * Bound from etDebugToolsPostConfigValueInput.
   */
  @NonNull
  public final EditText postValueInput;

  /**
   * Bound from tvDebugToolsPostConfigResult; requestResult below comes from
   * tvDebugToolsRequestConfigResult.
   */
  @NonNull
  public final TextView postResult;

  @NonNull
  public final TextView requestResult;

  /**
   * Bound from tvDebugToolsRequestConfigFieldName; the constructor takes it before postFieldName,
   * which reverses the post-first order of the other pairs.
   */
  @NonNull
  public final TextView requestFieldName;

  /**
   * Bound from tvDebugToolsPostConfigFieldName.
   */
  @NonNull
  public final TextView postFieldName;

  /**
   * Bound from tvDebugToolsConfigStatus, the last id checked.
   */
  @NonNull
  public final TextView statusText;

  /**
   * Five TextView parameters sit next to each other, so swapped arguments still compile; bind
   * passes them as postResult, requestResult, requestFieldName, postFieldName, statusText.
   */
  public FragmentDebugUserConfigBinding(@NonNull NestedScrollView rootView,
      @NonNull AutoCompleteTextView postFieldInput,
      @NonNull AutoCompleteTextView requestFieldInput, @NonNull Button postButton,
      @NonNull Button requestButton, @NonNull EditText postValueInput,
      @NonNull TextView postResult, @NonNull TextView requestResult,
      @NonNull TextView requestFieldName, @NonNull TextView postFieldName,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.postFieldInput = postFieldInput;
    this.requestFieldInput = requestFieldInput;
    this.postButton = postButton;
    this.requestButton = requestButton;
    this.postValueInput = postValueInput;
    this.postResult = postResult;
    this.requestResult = requestResult;
    this.requestFieldName = requestFieldName;
    this.postFieldName = postFieldName;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugUserConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugUserConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_debug_user_config, parent, false);
    // attachToParent true requires a non-null parent; the root is added before bind checks its
    // children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebugUserConfigBinding bind(@NonNull View rootView) {
    // Every child view must be present; otherwise the first missing id is reported.
    int id;
    // The first thirteen ids match the server config lookups, and the three extra labels are
    // checked last. A layout that lacks only tvDebugToolsConfigStatus therefore runs all fifteen
    // earlier lookups before failing.
    missingId: {
      id = R.id.acDebugToolsPostConfigFieldInput;
      AutoCompleteTextView acDebugToolsPostConfigFieldInput = ViewBindings.findChildViewById(rootView, id);
      if (acDebugToolsPostConfigFieldInput == null) {
        break missingId;
      }

      id = R.id.acDebugToolsRequestConfigInput;
      AutoCompleteTextView acDebugToolsRequestConfigInput = ViewBindings.findChildViewById(rootView, id);
      if (acDebugToolsRequestConfigInput == null) {
        break missingId;
      }

      id = R.id.barrierDebugToolsConfigPost;
      Barrier barrierDebugToolsConfigPost = ViewBindings.findChildViewById(rootView, id);
      if (barrierDebugToolsConfigPost == null) {
        break missingId;
      }

      id = R.id.barrierDebugToolsConfigRequest;
      Barrier barrierDebugToolsConfigRequest = ViewBindings.findChildViewById(rootView, id);
      if (barrierDebugToolsConfigRequest == null) {
        break missingId;
      }

      id = R.id.btnDebugToolsPostConfig;
      Button btnDebugToolsPostConfig = ViewBindings.findChildViewById(rootView, id);
      if (btnDebugToolsPostConfig == null) {
        break missingId;
      }

      id = R.id.btnDebugToolsRequestConfig;
      Button btnDebugToolsRequestConfig = ViewBindings.findChildViewById(rootView, id);
      if (btnDebugToolsRequestConfig == null) {
        break missingId;
      }

      id = R.id.etDebugToolsPostConfigValueInput;
      EditText etDebugToolsPostConfigValueInput = ViewBindings.findChildViewById(rootView, id);
      if (etDebugToolsPostConfigValueInput == null) {
        break missingId;
      }

      // The inner scroll views must exist but are not passed to the constructor.
      id = R.id.svDebugToolsConfigPostResult;
      NestedScrollView svDebugToolsConfigPostResult = ViewBindings.findChildViewById(rootView, id);
      if (svDebugToolsConfigPostResult == null) {
        break missingId;
      }

      id = R.id.svDebugToolsConfigRequestResult;
      NestedScrollView svDebugToolsConfigRequestResult = ViewBindings.findChildViewById(rootView, id);
      if (svDebugToolsConfigRequestResult == null) {
        break missingId;
      }

      id = R.id.tvDebugToolsPostConfigLabel;
      TextView tvDebugToolsPostConfigLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDebugToolsPostConfigLabel == null) {
        break missingId;
      }

      id = R.id.tvDebugToolsPostConfigResult;
      TextView tvDebugToolsPostConfigResult = ViewBindings.findChildViewById(rootView, id);
      if (tvDebugToolsPostConfigResult == null) {
        break missingId;
      }

      id = R.id.tvDebugToolsRequestConfigLabel;
      TextView tvDebugToolsRequestConfigLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDebugToolsRequestConfigLabel == null) {
        break missingId;
      }

      id = R.id.tvDebugToolsRequestConfigResult;
      TextView tvDebugToolsRequestConfigResult = ViewBindings.findChildViewById(rootView, id);
      if (tvDebugToolsRequestConfigResult == null) {
        break missingId;
      }

      // The three labels beyond the server config lookups start here; each one is stored as a
      // field.
      id = R.id.tvDebugToolsRequestConfigFieldName;
      TextView tvDebugToolsRequestConfigFieldName = ViewBindings.findChildViewById(rootView, id);
      if (tvDebugToolsRequestConfigFieldName == null) {
        break missingId;
      }

      id = R.id.tvDebugToolsPostConfigFieldName;
      TextView tvDebugToolsPostConfigFieldName = ViewBindings.findChildViewById(rootView, id);
      if (tvDebugToolsPostConfigFieldName == null) {
        break missingId;
      }

      id = R.id.tvDebugToolsConfigStatus;
      TextView tvDebugToolsConfigStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDebugToolsConfigStatus == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a NestedScrollView; it is
      // reached only after all sixteen lookups succeed.
      return new FragmentDebugUserConfigBinding((NestedScrollView) rootView,
          acDebugToolsPostConfigFieldInput, acDebugToolsRequestConfigInput,
          btnDebugToolsPostConfig, btnDebugToolsRequestConfig, etDebugToolsPostConfigValueInput,
          tvDebugToolsPostConfigResult, tvDebugToolsRequestConfigResult,
          tvDebugToolsRequestConfigFieldName, tvDebugToolsPostConfigFieldName, tvDebugToolsConfigStatus);
    }
    // id names the first of the sixteen views not found, in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
