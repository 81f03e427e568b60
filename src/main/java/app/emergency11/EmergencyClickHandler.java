/*
 * Long-click listener with two behaviours chosen by kind. Kind 0 treats target as an
 * EmergencyRedFragment and sends a status long-click event to its view model. Any other kind
 * ignores target and shows the pressed view's content description as a short toast placed from the
 * view's screen position. Both paths return true, so the long click is always consumed.
 */
package app.emergency11;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.norvivex.flex.features.emergency.view.EmergencyRedFragment;

import androidx.core.view.ViewCompat;

public final class EmergencyClickHandler implements View.OnLongClickListener {
    /**
     * 0 selects the fragment action; every other value selects the tooltip-style toast.
     */
    public final int kind;
    public final Object target;

    @Override
    public boolean onLongClick(View view) {
        switch (kind) {
            case 0: {
                // target is cast only on this path, so for other kinds it may hold anything,
                // including null.
                EmergencyRedFragment emergencyRedFragment = (EmergencyRedFragment) this.target;
                emergencyRedFragment.getViewModel().actions.send(StatusLongClickEvent.INSTANCE);
                return true;
            }
            default: {
                // shows the view's content description as a toast next to the view
                int[] location = new int[2];
                Rect displayFrame = new Rect();
                view.getLocationOnScreen(location);
                view.getWindowVisibleDisplayFrame(displayFrame);
                Context context = view.getContext();
                int width = view.getWidth();
                int height = view.getHeight();
                int top = location[1];
                int halfHeight = height / 2;
                int centerY = top + halfHeight;
                int left = location[0];
                int x = width / 2 + left;
                // Example: a view at (100, 400) that is 80x60, with a frame top of 24, gives
                // halfHeight 30, centerY 430, x 140 and y 436.
                int y = location[1] + height - displayFrame.top;
                // Layout direction 0 is left-to-right, where END gravity measures the x offset
                // from the right edge. x is therefore turned into the distance from the screen's
                // right side; on a 1080-pixel-wide screen the example's 140 becomes 940.
                if (ViewCompat.getLayoutDirection(view) == 0) {
                    x = context.getResources().getDisplayMetrics().widthPixels - x;
                }
                Toast toast = Toast.makeText(context, view.getContentDescription(), Toast.LENGTH_SHORT);
                // When the view's vertical centre lies within the visible frame's height, the
                // toast is pinned beside the view. Otherwise it falls back to bottom-centre,
                // offset upward by the view's height. In the example, 430 against a 1920-pixel
                // frame keeps it beside the view.
                if (centerY < displayFrame.height()) {
                    toast.setGravity(Gravity.TOP | Gravity.END, x, y);
                } else {
                    toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, height);
                }
                toast.show();
                return true;
            }
        }
    }

    public EmergencyClickHandler(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }
}
