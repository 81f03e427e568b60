/*
 * Redraws the reconnect countdown notification on each tick value it receives. The shared IntRef
 * holds the deadline in ticks and is moved 60 ticks ahead once the tick passes it. The text and
 * progress bar are rebuilt before notification 5 is posted.
 */
package app.connection2;

import android.app.NotificationManager;

import java.util.Arrays;

import androidx.core.app.NotificationCompat;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Ref;
public final class CountdownNotifier implements Consumer<Long> {
    public final Ref.IntRef $reconnectAfterSec$inlined;
    public final NotificationCompat.Builder $builder$inlined;
    public final String $format$inlined;
    public final NotificationController this$0;

    public CountdownNotifier(Ref.IntRef countdown, NotificationCompat.Builder notificationBuilder, String str, NotificationController notificationController) {
        this.$reconnectAfterSec$inlined = countdown;
        this.$builder$inlined = notificationBuilder;
        this.$format$inlined = str;
        this.this$0 = notificationController;
    }

    @Override // mt.Consumer
    public final void accept(Long l) {
        Ref.IntRef countdown = this.$reconnectAfterSec$inlined;
        NotificationCompat.Builder notificationBuilder = this.$builder$inlined;
        String str = this.$format$inlined;
        NotificationController notificationController = this.this$0;
        int i = countdown.element;
        int i2 = (int) l.longValue();
        // Past the countdown: push the deadline another minute ahead
        if (i < i2) {
            countdown.element = i2 + 60;
        }
        // The text shows the distance to the deadline modulo 60: deadline 30 at tick 10 gives 20,
        // while tick 31 first moves the deadline to 91 and gives 60 % 60 = 0.
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(String.format(str, Arrays.copyOf(new Object[]{Long.valueOf(Math.abs(countdown.element - l.longValue()) % 60)}, 1))));
        // Progress max is the deadline and current is tick + 1, so tick 10 against deadline 30
        // draws 11 of 30.
        notificationBuilder.setProgress(countdown.element, i2 + 1, false);
        NotificationManager notificationManager = notificationController.getNotificationManager();
        if (notificationManager != null) {
            notificationManager.notify(5, notificationBuilder.build());
        }
    }
}
