/*
 * Fluent builder that collects drawables into one StateListDrawable, each tied to a state set and
 * optionally tinted with a color resource. Each add call appends one entry to drawable, in call
 * order, and returns the builder for chaining.
 */
package app.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

public final class StateDrawableBuilder {
    public static final int[] PRESSED_STATE = new int[]{
        android.R.attr.state_pressed
    };
    public static final int[] FOCUSED_STATE = new int[]{
        android.R.attr.state_focused
    };
    public static final int[] SELECTED_STATE = new int[]{
        android.R.attr.state_selected
    };
    /**
     * StateListDrawable uses the first entry whose state set matches, so this wildcard entry must
     * be added last or it hides every entry after it.
     */
    public static final int[] ANY_STATE = StateSet.WILD_CARD;

    public Context context;
    public StateListDrawable drawable;

    public StateDrawableBuilder(Context context) {
        this.context = context;
        this.drawable = new StateListDrawable();
    }

     public final StateDrawableBuilder addTintedState(int[] iArray, int n, int n2) {
        StateListDrawable stateListDrawable = this.drawable;
        Context context = this.context;
        // n2 is swapped from a color resource id to the resolved color value.
        n2 = context.getResources().getColor(n2);
        Drawable drawable = AppCompatResources.getDrawable(context, n);
        drawable = DrawableCompat.wrap(drawable);
        // mutate gives this drawable its own state, so the tint does not reach other drawables
        // loaded from resource n.
        drawable.mutate();
        drawable.setTint(n2);
        stateListDrawable.addState(iArray, drawable);
        return this;
    }

    public final StateDrawableBuilder addState(int[] iArray, int n) {
        StateListDrawable stateListDrawable = this.drawable;
        Context context = this.context;
        Drawable drawable = AppCompatResources.getDrawable(context, n);
        drawable = DrawableCompat.wrap(drawable);
        stateListDrawable.addState(iArray, drawable);
        return this;
    }
}
