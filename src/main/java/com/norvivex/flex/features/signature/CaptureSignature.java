/*
 * Lets the user draw a signature and saves it as an image stamped with the typed name, the save
 * time and, optionally, a waiting time, then reports it to the feature that launched the screen.
 * onCreate reads the intent extras, resolves the launching feature through FeatureManager as its
 * SignatureResultListener, prepares the target file and adds a SignatureView to the layout.
 * SignatureView collects strokes, and its saveSignature renders the drawing area into a bitmap,
 * writes the file and returns a content URI. The activity's saveSignature adds working hours and
 * hands everything to the listener before finishing.
 */
package com.norvivex.flex.features.signature;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.callbacks2.BaseFlexActivity;
import app.callbacks2.PrimaryClickListener;
import app.callbacks2.SecondaryClickListener;

import com.norvivex.flex.PreferenceStore;
import com.norvivex.flex.ptt100.R;

import app.connect.AppComponentHolder;

import app.config.ConfigHelper;


import app.rx.disposables.CompositeDisposable;

import app.feature3.ItemSource;

import app.crash.LogWriter;
import app.crash.BackgroundTask;

import logging.Logger2;

import app.features3.FeatureManager;

import io.reactivex.Observable;
import app.scheduler.AndroidSchedulers;

import app.signature.SignatureCaptureSubscriber;


import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.ActionClickListener;
import unnamed.UiHelpers;

public class CaptureSignature extends BaseFlexActivity {
    public static final int DEFAULT_CODE = 0;

    public SignatureView signatureView;
    public File signatureFile;
    public LinearLayout signatureContainer;
    public Button saveButton;
    /**
     * Taken from the intent and handed back unchanged in onSignatureSaved.
     */
    public int attachId;
    /**
     * Created on the first save at the container's size and reused by later saves.
     */
    public Bitmap signatureBitmap;
    public SignatureFeature.SignatureResultListener resultListener;
    public LinearLayout drawArea;
    /**
     * Optional start time; while it is null the waiting text shows the error string and working
     * time stays 0.
     */
    public Date inProgressSince;
    /**
     * Set from the isEmcEnhanced preference; it switches on the last-name hint and 40-character
     * limit, the visible waiting time, the interval subscription and an extra text line on the
     * saved image.
     */
    public boolean waitingTimeEnabled = false;
    public EditText nameInput;
    public CheckBox saveFileCheckBox;
    public TextView waitingTimeText;
    /**
     * Only created when waiting time is enabled, so it stays null otherwise and onPause checks for
     * that.
     */
    public CompositeDisposable waitingTimer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_signature);

        Bundle extras = getIntent().getExtras();
        // Without extras there is no attach id or attacher feature to report to, so the screen
        // closes at once.
        if (extras == null) {
            finish();
            return;
        }

        // Bundle.getInt yields 0 when the key is missing.
        attachId = extras.getInt("signature.extra.attach_id");

        if (extras.containsKey("signature.extra.enable_resolve")) {
            boolean enableResolve = extras.getBoolean("signature.extra.enable_resolve");
        }

        if (extras.containsKey("signature.extra.in_progress_from")) {
            inProgressSince = (Date) extras.getSerializable("signature.extra.in_progress_from");
        }

        Class<? extends ItemSource> attacherFeature = null;
        try {
            // The extra must be a Class; any other type fails the cast and, like a missing value,
            // finishes the activity.
            attacherFeature = (Class<? extends ItemSource>) extras.get("signature.extra.attacher_feature");
            if (attacherFeature == null) {
                finish();
                return;
            }
        } catch (Exception e) {
            finish();
            return;
        }

        // Resolves the live feature instance registered for that class.
        ItemSource attacherFeatureInstance = AppComponentHolder.instance.getComponent(FeatureManager.class).getFeature(attacherFeature);
        // Results are delivered only through SignatureResultListener, so a missing feature, or one
        // without that interface, ends the screen.
        if (attacherFeatureInstance == null || !(attacherFeatureInstance instanceof SignatureFeature.SignatureResultListener)) {
            finish();
            return;
        }

        resultListener = (SignatureFeature.SignatureResultListener) attacherFeatureInstance;

        try {
            // Throws when external storage is unavailable, leaving signatureFile unset.
            createSignatureFile();
        } catch (Exception e) {
            // The failure is recorded in Crashlytics when reporting is enabled and written with a
            // timestamp to the file log, which is then closed and rotated; a BackgroundTask thread
            // is started with the logger and exception, and the byte count is reset.
            if (Logger2.crashReportingEnabled) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            LogWriter fileLogger = Logger2.logWriter;
            PrintWriter writer = fileLogger.writer;
            if (writer != null) {
                writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
                        + Log.getStackTraceString(e));
                fileLogger.close();
                fileLogger.rotate();
                (fileLogger.rotateThread = new Thread(new BackgroundTask(fileLogger, e, 0))).start();
                fileLogger.bytesWritten = 0L;
            }
            e.printStackTrace();
            Toast.makeText(this, R.string.signature_storage_error, Toast.LENGTH_SHORT).show();
            finish();
        }

        signatureContainer = findViewById(R.id.signature);
        // The view is an inner class, so it reads this activity's saveButton, signatureFile, text
        // fields and bitmap directly.
        signatureView = new SignatureView(CaptureSignature.this);
        signatureView.setBackgroundColor(Color.WHITE);
        signatureContainer.addView(signatureView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The same container is later passed to saveSignature as the view to render into the
        // bitmap.
        drawArea = signatureContainer;

        PreferenceStore preferenceStore = new PreferenceStore(CaptureSignature.this);
        waitingTimeEnabled = preferenceStore.isEmcEnhanced();

        Button clearButton = findViewById(R.id.clear);
        clearButton.setOnClickListener(new PrimaryClickListener(this, 16));
        saveButton = findViewById(R.id.save);
        // Stays disabled until the first touch on the signature view enables it.
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(new SecondaryClickListener(this, 16));
        Button cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new ActionClickListener(this, 15));

        nameInput = findViewById(R.id.editName);
        saveFileCheckBox = findViewById(R.id.savefileCheck);
        waitingTimeText = findViewById(R.id.waitingTime);

        if (waitingTimeEnabled) {
            nameInput.setHint(R.string.signature_enter_last_name);
            // Caps the last name at 40 characters.
            nameInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(40) });

            waitingTimer = new CompositeDisposable();
            waitingTimeText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (waitingTimer != null) {
            waitingTimer.clear();
        }

        // Releases the portrait lock that onResume sets, so the lock applies only while the screen
        // is in front.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public final void onResume() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (waitingTimeEnabled) {
            // Emits every second, the first tick after one second, and delivers ticks on the main
            // thread, where views may be updated.
            Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SignatureCaptureSubscriber(this));
        }

        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    public final void createSignatureFile() {
        // getExternalFilesDir returns null when shared storage is not available, which leads to
        // the exception below.
        File sharedDir = getApplicationContext().getExternalFilesDir(null);

        if (sharedDir != null) {
            String path = sharedDir.getPath();
            String signatureDir = path + "/signature/";
            // The result of mkdirs is not checked; an existing directory is left as it is.
            new File(signatureDir).mkdirs();

            String dateFormat = "yyyy-MM-dd_HH-mm-ss";
            // Locale.ENGLISH keeps the digits in the file name the same whatever the device
            // locale.
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
            String date = sdf.format(new Date());

            // Files go into a signature folder under the app's external files directory and are
            // named by the current time to the second.
            signatureFile = new File(signatureDir, date + ".png");
        } else {
            throw new RuntimeException("Shared storage is not currently available");
        }
    }

    public final void saveSignature(boolean resolve) {
        drawArea.setDrawingCacheEnabled(true);
        // One Date feeds both the time printed on the image and the working time, so the two
        // agree.
        Date currentDate = new Date();
        // Returns null if the file cannot be opened or writing fails, and that null is still
        // passed to the listener.
        Uri signatureUri = signatureView.saveSignature(drawArea, currentDate);

        float workingTime = 0;
        if (resolve && inProgressSince != null) {
            long diffInMillis = currentDate.getTime() - inProgressSince.getTime();
            // 60 × 60 × 1000 = 3,600,000 milliseconds per hour.
            long hourToMilli = TimeUnit.HOURS.toMinutes(1) * TimeUnit.MINUTES.toSeconds(1) * TimeUnit.SECONDS.toMillis(1);
            // Elapsed hours as a fraction, e.g. 5,400,000 ms over 3,600,000 gives 1.5; without
            // resolve or a start time it stays 0.
            workingTime = (float) diffInMillis / hourToMilli;
        }
        boolean savefile = saveFileCheckBox.isChecked();
        String name = nameInput.getText().toString();

        resultListener.onSignatureSaved(attachId, signatureUri, resolve, workingTime, name, savefile);
        finish();
    }

    /**
     * Formats the time since inProgressSince as HH:MM:SS after the waiting-time label; e.g.
     * 3,725,000 ms gives 1 hour, 62 % 60 = 2 minutes and 3,725 % 60 = 5 seconds, so 01:02:05.
     * Hours are not wrapped, so 25 hours prints as 25.
     */
    public static String formatWaitingTime(CaptureSignature captureSignature) {
        if (captureSignature.inProgressSince != null) {
            long diffInMillis = UiHelpers.nowMillis() - captureSignature.inProgressSince.getTime();

            return captureSignature.getString(R.string.signature_waiting_time) + " " + String.format(Locale.getDefault(),
                    "%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(diffInMillis),
                    TimeUnit.MILLISECONDS.toMinutes(diffInMillis) % TimeUnit.HOURS.toMinutes(1),
                    TimeUnit.MILLISECONDS.toSeconds(diffInMillis) % TimeUnit.MINUTES.toSeconds(1));
        } else {
            return captureSignature.getString(R.string.signature_waiting_time_err);
        }
    }

    /**
     * Drawing surface that keeps every stroke in one Path drawn with a 5-pixel black stroke,
     * repaints only around each new segment and, through saveSignature, writes the finished image.
     */
    public final class SignatureView extends View {
        /**
         * Bounds of the newest segment, reused for each event to limit the repaint.
         */
        public final RectF dirtyRect;
        /**
         * Previous touch point; each move starts its bounding box here.
         */
        public float lastY;
        public float lastX;
        public Paint strokePaint;
        public Path strokePath;

        public SignatureView(Context context) {
            super(context, null);
            dirtyRect = new RectF();
            strokePaint = new Paint();
            strokePath = new Path();
            strokePaint.setAntiAlias(true);
            strokePaint.setColor(Color.BLACK);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
            strokePaint.setStrokeWidth(5.0f);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public final boolean onTouchEvent(MotionEvent event) {
            float eventX = event.getX();
            float eventY = event.getY();

            // Any touch, even one this view ignores, enables the save button.
            saveButton.setEnabled(true);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A down event starts a new sub-path without drawing, so separate strokes are
                    // not joined.
                    strokePath.moveTo(eventX, eventY);
                    lastX = eventX;
                    lastY = eventY;
                    return true;
                // Up and move both extend the path to the event point, so lifting the finger still
                // draws the last short segment.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:
                    dirtyRect.left = Math.min(lastX, eventX);
                    dirtyRect.right = Math.max(lastX, eventX);
                    dirtyRect.top = Math.min(lastY, eventY);
                    dirtyRect.bottom = Math.max(lastY, eventY);
                    // Points batched since the previous event are added in order, each widening
                    // the box, so fast strokes follow the finger instead of cutting corners.
                    int historySize = event.getHistorySize();
                    for (int pos = 0; pos < historySize; pos++) {
                        float historys = event.getHistoricalX(pos);
                        float historyeventY = event.getHistoricalY(pos);
                        if (historys < dirtyRect.left) {
                            dirtyRect.left = historys;
                        } else if (historys > dirtyRect.right) {
                            dirtyRect.right = historys;
                        }
                        if (historyeventY < dirtyRect.top) {
                            dirtyRect.top = historyeventY;
                        } else if (historyeventY > dirtyRect.bottom) {
                            dirtyRect.bottom = historyeventY;
                        }
                        strokePath.lineTo(historys, historyeventY);
                    }
                    strokePath.lineTo(eventX, eventY);
                    // The box is widened by half the stroke width, 2.5, before truncation, e.g. a
                    // left edge of 100 becomes 97, so the stroke's outer edge is repainted.
                    invalidate((int) (dirtyRect.left - strokePaint.getStrokeWidth() / 2), (int) (dirtyRect.top - strokePaint.getStrokeWidth() / 2),
                            (int) (dirtyRect.right + strokePaint.getStrokeWidth() / 2),
                            (int) (dirtyRect.bottom + strokePaint.getStrokeWidth() / 2));
                    lastX = eventX;
                    lastY = eventY;
                    return true;
                default:
                    // Other actions, such as cancel, are not consumed and return false.
                    event.toString();
                    break;
            }
            return false;
        }

        @Override
        public final void onDraw(final Canvas canvas) {
            // The whole path is redrawn each time, as it holds every stroke since the view was
            // made.
            canvas.drawPath(strokePath, strokePaint);
        }

        /**
         * Renders view into signatureBitmap, overlays the name, time and optional waiting time,
         * writes it as a quality-50 JPEG to signatureFile, optionally copies it to the media store
         * and returns a FileProvider content URI; it returns null if the file cannot be opened or
         * any later step throws, closing the stream in that case.
         */
        public Uri saveSignature(View view, Date date) {
            FileOutputStream mFileOutputStream = null;

            try {
                mFileOutputStream = new FileOutputStream(signatureFile);
            } catch (Exception e) {
                Logger2.logError("log_tag", e.toString());
            }

            if (mFileOutputStream == null) {
                return null;
            }

            if (signatureBitmap == null) {
                // Sized from signatureContainer, the same layout the activity passes in as view.
                signatureBitmap = Bitmap.createBitmap(signatureContainer.getWidth(), signatureContainer.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(signatureBitmap);
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                String timeDate = dateFormat.format(date);
                String waitingTime = "";
                if (waitingTimeEnabled) {
                    waitingTime = waitingTimeText.getText().toString();
                }

                String userName = nameInput.getText().toString();
                // Words split on single spaces, used only when the whole name is too wide.
                String[] nameInLines = userName.split(" ");

                StringBuilder mName = new StringBuilder(nameInput.getText().toString());
                boolean isSaveFileChecked = saveFileCheckBox.isChecked();

                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.BLACK);
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));

                int nameMargin;
                // Text size is one twentieth of the view height unless that exceeds 40, in which
                // case it is set to 30; e.g. height 700 gives 35 and height 1000 gives 30. The
                // margin follows the same value.
                if (view.getHeight() / 20.0f > 40.0f) {
                    paint.setTextSize(30);
                    nameMargin = 30;
                } else {
                    paint.setTextSize(view.getHeight() / 20.0f);
                    nameMargin = (int) (view.getHeight() / 20.0f);
                }

                Rect bounds = new Rect();
                // The full name's bounds at this size also give the line height used to space
                // every line below.
                paint.getTextBounds(mName.toString(), 0, mName.toString().length(), bounds);
                // The signature is drawn first so the text lands on top of it.
                view.draw(canvas);

                // When the name plus margin reaches the bitmap width, a multi-word name wraps:
                // every word but the last, each followed by a space, goes on line one and the last
                // word on line two, and the date and waiting time move down a line; e.g. "a b c"
                // becomes "a b " and "c".
                if ((bounds.width() + nameMargin) >= canvas.getWidth()) {
                    mName.delete(0, mName.length());

                    if (nameInLines.length > 1) {
                        for (int i = 0; i < nameInLines.length - 1; i++) {
                            mName.append(nameInLines[i]);
                            mName.append(" ");
                        }
                        String firstLine = mName.toString();
                        String secondLine = nameInLines[nameInLines.length -1];
                        canvas.drawText(firstLine, nameMargin, nameMargin, paint);
                        canvas.drawText(secondLine, nameMargin, nameMargin + bounds.height(), paint);
                        canvas.drawText(timeDate, nameMargin, nameMargin + 2 * bounds.height(), paint);
                        if (waitingTimeEnabled) {
                            canvas.drawText(waitingTime, nameMargin, nameMargin + 3 * bounds.height(), paint);
                        }
                    } else {
                        // A single word that is too wide is still drawn whole on one line.
                        canvas.drawText(userName, nameMargin, nameMargin, paint);
                        canvas.drawText(timeDate, nameMargin, nameMargin + bounds.height(), paint);
                        if (waitingTimeEnabled) {
                            canvas.drawText(waitingTime, nameMargin, nameMargin + 2 * bounds.height(), paint);
                        }
                    }

                } else {
                    // Baselines sit at the margin, the margin plus one line height, and the margin
                    // plus two.
                    canvas.drawText(mName.toString(), nameMargin, nameMargin, paint);
                    canvas.drawText(timeDate, nameMargin, nameMargin + bounds.height(), paint);
                    if (waitingTimeEnabled) {
                        canvas.drawText(waitingTime, nameMargin, nameMargin + 2 * bounds.height(), paint);
                    }
                }

                signatureBitmap.compress(Bitmap.CompressFormat.JPEG, 50, mFileOutputStream);
                mFileOutputStream.flush();
                mFileOutputStream.close();

                if (isSaveFileChecked) {
                    // With the save-file box checked, a copy is also inserted into the device's
                    // image media store under the title "title".
                    MediaStore.Images.Media.insertImage(getContentResolver(), signatureBitmap, "title", null);
                }

                Application application = getApplication();
                String authority = ConfigHelper.getProviderAuthority(application);
                // The authority comes from ConfigHelper, and FileProvider maps signatureFile to a
                // content URI for the listener.
                return FileProvider.getUriForFile(application, authority, signatureFile);
            } catch (Exception e) {
                // A failure after opening closes the stream, logging any close error too, and
                // returns null.
                Logger2.logError("log_tag", e.toString());
                try {
                    mFileOutputStream.close();
                } catch (Exception e1) {
                    Logger2.logError("log_tag", e1.toString());
                }
                return null;
            }
        }
    }
}
