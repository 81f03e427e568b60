/*
 * Fluent builder for action items: setters fill public fields and return this for chaining, and
 * build() renders the icon into a tinted state drawable and wraps the builder itself in an
 * ActionItemAdapter. Colors and iconRes are read only once, inside build(), so changing them
 * afterwards leaves the drawable as it was. Title, order, flags, listener and details stay live
 * through the adapter.
 */
package app.feature3;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;

import com.norvivex.flex.ptt100.R;

import app.menu.StateDrawableBuilder;

public final class ActionItemBuilder {

    public Context context;
    public int iconRes;
    /**
     * Color resources for the tinted states; normal and selected share one default and pressed has
     * another until a setter replaces them.
     */
    public int normalColor = R.color.green_3;
    public int selectedColor = R.color.green_3;
    public int pressedColor = R.color.green_5;
    public int titleRes;
    public boolean checkable;
    /**
     * No setter exists for this flag, so it changes only by assigning the public field.
     */
    public boolean alwaysShown = false;
    public boolean hidden = false;
    public int order;
    public ActionClickListener clickListener;
    public ItemDetailsSource details;
    public StateListDrawable drawable;
    public Class<? extends ItemSource> targetClass;

    /**
     * The context is kept for build(), which needs it to create the drawable builder.
     */
    public ActionItemBuilder(Context context, Class<? extends ItemSource> features2) {
        this.context = context;
        targetClass = features2;
    }


    public ActionItemBuilder setTitleRes(int titleRes) { this.titleRes = titleRes; return this; }

    public ActionItemBuilder setIconRes(int iconRes) { this.iconRes = iconRes; return this; }

    public ActionItemBuilder setPressedColor(int pressedColor) { this.pressedColor = pressedColor; return this; }

    public ActionItemBuilder setNormalColor(int normalColor) { this.normalColor = normalColor; return this; }

    public ActionItemBuilder setSelectedColor(int selectedColor) { this.selectedColor = selectedColor; return this; }

    public ActionItemBuilder setOrder(int order) { this.order = order; return this; }

    public ActionItemBuilder setCheckable(boolean checkable) { this.checkable = checkable; return this; }

    public ActionItemBuilder setHidden(boolean hidden) { this.hidden = hidden; return this; }

    public ActionItemBuilder setClickListener(ActionClickListener clickListener) { this.clickListener = clickListener; return this; }

    public ActionItemBuilder setDetails(ItemDetailsSource details) { this.details = details; return this; }

    public ActionItem build() {
        StateDrawableBuilder b = new StateDrawableBuilder(context);
        b.addTintedState(StateDrawableBuilder.PRESSED_STATE, iconRes, normalColor);
        b.addTintedState(StateDrawableBuilder.FOCUSED_STATE, iconRes, R.color.green_5);
        b.addTintedState(StateDrawableBuilder.SELECTED_STATE, iconRes, selectedColor);
        b.addTintedState(StateDrawableBuilder.ANY_STATE, iconRes, pressedColor);
        // Stored on the builder because the adapter returns this field from getDrawable; it stays
        // null until build() runs.
        drawable = b.drawable;

        return new ActionItemAdapter(this);
    }
}
