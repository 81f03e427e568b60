// Stand-in for the vendor framework class android.os.SublcdManager (a secondary LCD on some
// devices), which no registry serves: only the members the project calls. Context.getSystemService
// never hands one out here, as on a device without the secondary display.
package android.os;

import android.content.Context;

public class SublcdManager {
    public void registerEvent(Context context) {
    }

    public void clearContentArea(Context context, boolean refresh) {
    }

    public void drawText(Context context, int x, int y, int width, int height, int textSize, String text,
            int color, int align, int style) {
    }
}
