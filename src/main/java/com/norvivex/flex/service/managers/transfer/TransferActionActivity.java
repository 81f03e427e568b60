/*
 * Handles transfer notification actions without showing any UI. onCreate reads the intent's action
 * and id extra. It then either cancels that transfer's notification through the file transfer
 * service, or logs the removal on the event bus and hides the notification. In every case it
 * finishes at once.
 */
package com.norvivex.flex.service.managers.transfer;

import android.content.Intent;
import android.os.Bundle;

import app.callbacks2.BaseFlexActivity;

import app.connect.AppComponentHolder;

import download.EventBus;

import app.filetransfer.FileTransferManager;
import app.filetransfer.FileTransferService;
import app.filetransfer.RemoveNotificationLog;

public class TransferActionActivity extends BaseFlexActivity {
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();

        if ("intent.action.transfer.cancel".equals(getIntent().getAction())) {
            // Without an id extra nothing happens, so the 0 default is never used.
            if (intent.hasExtra("id")) {
                AppComponentHolder.getComponent(FileTransferService.class).removeNotification(intent.getIntExtra("id", 0));
            }
        } else if ("intent.action.transfer.notification.remove".equals(getIntent().getAction())) {
            if (intent.hasExtra("id")) {
                // The cast assumes the registered FileTransferService is a FileTransferManager,
                // which is needed for getNotificationCenter.
                FileTransferManager fileTransferManager = (FileTransferManager) AppComponentHolder.getComponent(FileTransferService.class);
                int id = intent.getIntExtra("id", 0);
                EventBus.post(new RemoveNotificationLog(id));
                fileTransferManager.getNotificationCenter().hide(id);
            }
        }
        finish();
    }
}
