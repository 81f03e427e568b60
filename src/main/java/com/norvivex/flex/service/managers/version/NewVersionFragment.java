/*
 * Shows an update prompt dialog. onCreateView inflates the layout and sets an italic typeface on
 * the title, the alert, the version text and both buttons. It fills in the current and available
 * versions from the update service and wires both buttons to onClick. Update starts the update
 * with the fragment's context, Later postpones it, and either one dismisses the dialog.
 */
package com.norvivex.flex.service.managers.version;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norvivex.flex.ptt100.R;

import app.connect.AppComponentHolder;

import app.update.UpdateService;

import app.wire.WireUtils;

import ptt3.MediaKeyFragment;

public class NewVersionFragment extends MediaKeyFragment implements View.OnClickListener {
    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        var dialog = super.onCreateDialog(bundle);
        // The window feature is requested on the fresh dialog before any content is set, as
        // Android requires.
        dialog.requestWindowFeature(1);
        return dialog;
    }

    @Override
    public final void onClick(View view) {
        // Clicks are told apart by view id; any other view is ignored and the dialog stays open.
        if(view.getId() == R.id.btnUpdate) {
            AppComponentHolder.getComponent(UpdateService.class).startUpdate(this.requireContext());
            this.dismiss();
        }
        else if(view.getId() == R.id.btnLater) {
            AppComponentHolder.getComponent(UpdateService.class)
                    .postponeUpdate();
            this.dismiss();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        var view = inflater.inflate(R.layout.fragment_new_version, container, false);
        ((TextView) view.findViewById(R.id.tvUpdateTitle)).setTypeface(WireUtils.italicTypeface);
        ((TextView)view.findViewById(R.id.tvUpdateAlert)).setTypeface(WireUtils.italicTypeface);
        var fromToView = (TextView)view.findViewById(R.id.twFromTo);
        fromToView.setTypeface(WireUtils.italicTypeface);
        var updateButton = (Button)view.findViewById(R.id.btnUpdate);
        updateButton.setTypeface(WireUtils.italicTypeface);
        var laterButton = (Button)view.findViewById(R.id.btnLater);
        laterButton.setTypeface(WireUtils.italicTypeface);
        var updateService = AppComponentHolder.getComponent(UpdateService.class);

        // Example: current 1.2 and available 1.3 display as "1.2 → 1.3".
        fromToView.setText(updateService.getCurrentVersion() + " → " + updateService.getAvailableVersion());
        updateButton.setOnClickListener(this);
        laterButton.setOnClickListener(this);
        return view;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
