/*
 * An IntentService that takes an archive URL from its intent, downloads that file with OkHttp into
 * the app's external cache directory, then unpacks it into the same directory. onHandleIntent runs
 * the steps in order on the service's worker thread. download must complete before unzip, because
 * unzip opens the file that download wrote, and both build that path the same way from the URL's
 * last path segment. The notification builder is prepared before the work starts, but a
 * notification is posted only when an IOException ends the work, and it then shows an error.
 */
package com.prisaza.dm.android.update;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.prisaza.dm.android.utils.Decompress;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class UpdateService extends IntentService {
    /**
     * One fixed id, so a later error notification replaces the earlier one instead of stacking.
     */
    private static final int NOTIFICATION_ID = 1;
    /**
     * Key of the string extra that carries the archive URL to onHandleIntent.
     */
    public final static String ARCHIVE_URL = "ARCHIVE_URL";
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;

    public UpdateService() {
        super("UpdateMapService");
    }

    private void install() {
    }

    private void download(String zipurl) throws IOException {
        // The target is the cache directory plus the URL's last path segment, so for example a URL
        // ending in maps/hall.zip is saved as hall.zip in the cache; unzip rebuilds the same path.
        File file = new File(getExternalCacheDir() + File.separator + Uri.parse(zipurl).getLastPathSegment());

        final OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder().url(zipurl).build();

        client.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Response originalResponse = chain.proceed(original);

                return originalResponse.newBuilder()
                        .build();
            }
        });
        // execute() blocks until the response headers arrive, which is acceptable because
        // IntentService calls onHandleIntent off the main thread.
        Response response = client.newCall(request).execute();

        // A non-2xx status closes the body to release the connection, and the thrown IOException
        // reaches the catch in onHandleIntent.
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException("Unexpected code " + response);
        }
        BufferedSource source = response.body().source();
        // writeAll copies the body until the source is exhausted; the nested finally blocks close
        // the sink and then the source even if the copy throws.
        try {
            BufferedSink sink = Okio.buffer(Okio.sink(file));
            try {
                sink.writeAll(source);
            } finally {
                sink.close();
            }
        } finally {
            source.close();
        }
    }

    private void unzip(String zipurl) {
        String zipFile = getExternalCacheDir() + File.separator + Uri.parse(zipurl).getLastPathSegment();

        // The archive unpacks beside it in the cache (an empty path unpacked it into the file system root).
        String outPath = getExternalCacheDir().getPath();

        Decompress d = new Decompress(this.getBaseContext(), zipFile, outPath);
        d.unzip();
    }

    private void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                child.delete();
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // A null intent, or a missing or empty URL extra, makes the service do nothing.
        if (intent != null) {
            String zipurl = intent.getStringExtra(ARCHIVE_URL);
            if (!TextUtils.isEmpty(zipurl)) {
                try {
                    mNotifyManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                    String channelId = "map_download";
                    // Notification channels exist only from API 26; on older versions the builder
                    // ignores the channel id.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mNotifyManager.createNotificationChannel(new NotificationChannel(
                                channelId, "Map Download", NotificationManager.IMPORTANCE_DEFAULT));
                    }
                    mBuilder = new NotificationCompat.Builder(this, channelId);
                    mBuilder.setContentTitle("Map Download ");
                    mBuilder.setAutoCancel(true);
                    mBuilder.setContentText(Uri.parse(zipurl).getLastPathSegment());
                    mBuilder.setSmallIcon(android.R.drawable.stat_sys_download);
                    download(zipurl);
                    unzip(zipurl);
                } catch (IOException e) {
                    e.printStackTrace();
                    mBuilder.setContentText("Download Error");
                    mBuilder.setSmallIcon(android.R.drawable.stat_sys_warning);
                    mBuilder.setProgress(0, 0, false);
                    mNotifyManager.notify(NOTIFICATION_ID, mBuilder.build());
                }
            }
        }
    }
}
