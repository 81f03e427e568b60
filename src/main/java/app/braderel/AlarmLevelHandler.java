/*
 * A reactive Consumer that, for kind 0, drives a yellow-alarm notification from a stream of Long
 * counts, and for any other kind refreshes the owner's state. With kind 0, a count at or below
 * zero cancels the notification. The first positive count after a non-positive one posts the
 * notification with its content intent, plays sound 9 and shows the toast. A further positive
 * count only rewrites the text. The owner's lastValue keeps the previous count between calls. With
 * any other kind the item is cast to EmergencyViewModel and owner.updateState runs, as
 * RefreshListener does with kind 1.
 */
package app.braderel;

import app.dispatch7.EmergencyViewModel;
import com.norvivex.flex.ptt100.R;

import java.util.Arrays;
import java.util.Locale;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class AlarmLevelHandler implements Consumer {
    /**
     * Selects the branch: 0 expects Long counts, and any other value expects EmergencyViewModel
     * items.
     */
    public final int kind;
    public final SubjectOwner owner;

    public AlarmLevelHandler(SubjectOwner subjectOwner, int kind) {
        super();
        this.kind = kind;
        this.owner = subjectOwner;
    }

    @Override // functions.Consumer
    public final void accept(Object obj) {
        if (this.kind != 0) {
            SubjectOwner owner = this.owner;
            EmergencyViewModel state = (EmergencyViewModel) obj;
            Intrinsics.checkNotNullParameter(owner, "this$0");
            owner.updateState();
        } else {
            SubjectOwner owner = this.owner;
            long longValue = (Long) obj;
            Intrinsics.checkNotNullParameter(owner, "this$0");
            // Example: counts 0, 3, 5, 0 give a cancel, then the full alert with sound and toast,
            // then a text-only update to 5, then a cancel again.
            if (longValue <= 0L) {
                CalriRenNotifier notifier = owner.notifier;
                if (notifier != null) {
                    notifier.cancelNotification();
                }
            } else if (owner.lastValue <= 0L) {
                // first positive value: notify, play the signal and show the dialog
                CalriRenNotifier notifier = owner.notifier;
                // If the notifier is null nothing is shown, but lastValue is still set below, so
                // the next positive count takes the update-only branch.
                if (notifier != null) {
                    androidx.core.app.NotificationCompat.Builder builder = notifier.builder;
                    Locale locale = Locale.ENGLISH;
                    String string = notifier.resources.getString(R.string.lwp_yellow_alarm_notify_subject);
                    Intrinsics.checkNotNullExpressionValue(string, "resources.getString(com.\u2026low_alarm_notify_subject)");
                    // The count is the format's single argument, and Locale.ENGLISH fixes its
                    // number formatting whatever the device locale is.
                    String text = String.format(locale, string,
                            Arrays.copyOf(new Object[]{Long.valueOf(longValue)}, 1));
                    Intrinsics.checkNotNullExpressionValue(text, "java.lang.String.format(locale, format, *args)");
                    builder.setContentText(text);
                    builder.setContentIntent(notifier.contentIntent);
                    // Both positive branches post under the same id, so the update replaces the
                    // posted notification instead of adding a second one.
                    notifier.notificationManager.notify(240, notifier.builder.build());
                    notifier.soundPlayer.playSound(9, false, false);
                    notifier.toast.show();
                }
            } else {
                CalriRenNotifier notifier = owner.notifier;
                if (notifier != null) {
                    androidx.core.app.NotificationCompat.Builder builder = notifier.builder;
                    Locale locale = Locale.ENGLISH;
                    String string = notifier.resources.getString(R.string.lwp_yellow_alarm_notify_subject);
                    Intrinsics.checkNotNullExpressionValue(string, "resources.getString(com.\u2026low_alarm_notify_subject)");
                    String text = String.format(locale, string,
                            Arrays.copyOf(new Object[]{Long.valueOf(longValue)}, 1));
                    Intrinsics.checkNotNullExpressionValue(text, "java.lang.String.format(locale, format, *args)");
                    // No content intent is set here, so the shared builder keeps whatever intent
                    // an earlier first-rise call gave it.
                    builder.setContentText(text);
                    notifier.notificationManager.notify(240, notifier.builder.build());
                }
            }
            // Stored after every count, including non-positive ones, so a drop to zero re-arms the
            // full alert for the next positive count.
            owner.lastValue = longValue;
        }
    }
}
