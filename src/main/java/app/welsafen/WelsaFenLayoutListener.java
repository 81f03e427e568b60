/*
 * On each global layout pass, decides whether the details expand icon is shown and whether it is
 * activated. The decision rests on the text and line counts of the binding's description and timer
 * views, and the whole check is skipped while the binding is null. The icon is activated exactly
 * when the description or the timer text is empty, and it is also hidden then. Otherwise it is not
 * activated and is shown only for long text.
 */
package app.welsafen;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvivex.flex.legacy.databinding.WelsaFenListBinding;
import download.EventBus;

public final class WelsaFenLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final WelsaFenListFragment fragment;

    public WelsaFenLayoutListener(WelsaFenListFragment welsaFenListFragment) {
        this.fragment = welsaFenListFragment;
    }

    @Override
    public final void onGlobalLayout() {
        WelsaFenListFragment fragment = this.fragment;
        int i = WelsaFenListFragment.SWITCH_DEFAULT;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        WelsaFenListBinding welsaFenListBinding = fragment._binding;
        if (welsaFenListBinding != null) {
            // The icon view is captured before the checks, and its activated state is set from the
            // final flag at the end.
            View imageView = welsaFenListBinding.expandIcon;
            kotlin.jvm.internal.Intrinsics.checkNotNull(welsaFenListBinding);
            TextView textView = welsaFenListBinding.description;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "binding.tvWelsaFenDetailsTitle");
            // Starts true and becomes false only when both texts are non-empty.
            boolean activated = true;
            if (!android.text.TextUtils.isEmpty(textView.getText())) {
                WelsaFenListBinding welsaFenListBinding2 = fragment._binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(welsaFenListBinding2);
                TextView textView2 = welsaFenListBinding2.timer;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView2, "binding.tvWelsaFenDetailsDescription");
                if (!android.text.TextUtils.isEmpty(textView2.getText())) {
                    WelsaFenListBinding welsaFenListBinding3 = fragment._binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(welsaFenListBinding3);
                    boolean bothLong = false;
                    // The icon is shown only when the description wraps past one line and the
                    // timer past two. Any shorter combination hides it.
                    if (welsaFenListBinding3.description.getLineCount() > 1) {
                        WelsaFenListBinding welsaFenListBinding4 = fragment._binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(welsaFenListBinding4);
                        // Example: a description of 2 lines with a timer of 2 lines gives false
                        // and hides the icon, while a timer of 3 lines shows it.
                        bothLong = welsaFenListBinding4.timer.getLineCount() > 2;
                    }
                    if (bothLong) {
                        WelsaFenListBinding welsaFenListBinding5 = fragment._binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(welsaFenListBinding5);
                        ImageView imageView2 = welsaFenListBinding5.expandIcon;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView2, "binding.ivWelsaFenDetailsExpandIcon");
                        EventBus.show(imageView2);
                    } else {
                        EventBus.hide(welsaFenListBinding3.expandIcon);
                    }
                    activated = false;
                }
            }
            // Still true when either text is empty, and the icon is then hidden whatever the line
            // counts are.
            if (activated) {
                WelsaFenListBinding welsaFenListBinding6 = fragment._binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(welsaFenListBinding6);
                ImageView imageView3 = welsaFenListBinding6.expandIcon;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView3, "binding.ivWelsaFenDetailsExpandIcon");
                EventBus.hide(imageView3);
            }
            // Runs for every non-null binding, so activation is updated even when visibility was
            // decided in the branch above.
            imageView.setActivated(activated);
        }
    }
}
