/*
 * Consumer that forwards each MaptoolPosition to the owner LocationSender's sendPosition.
 */
package location;

import com.norvivex.connectiongateway.retrofit.map.dto.MaptoolPosition;

public final class PositionConsumer implements io.reactivex.functions.Consumer {
    public final int $r8$classId;
    public final LocationSender owner;

    public PositionConsumer(LocationSender locationSender, int i) {
        this.$r8$classId = i;
        this.owner = locationSender;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                LocationSender locationSender = this.owner;
                MaptoolPosition maptoolPosition = (MaptoolPosition) obj;
                locationSender.sendPosition(maptoolPosition);
                return;
            // Other ids also stamp lastSendTime with the wall-clock milliseconds after
            // sendPosition returns. If sendPosition throws, the stamp is not updated. Id 0 never
            // touches lastSendTime.
            default:
                LocationSender sender = this.owner;
                MaptoolPosition position = (MaptoolPosition) obj;
                sender.sendPosition(position);
                sender.lastSendTime = System.currentTimeMillis();
                return;
        }
    }
}
