/*
 * Swaps the broadcast call icon between its focused and normal drawables as the watched view gains
 * or loses focus. It writes through the fragment's view binding, which must still be set when
 * focus changes.
 */
package app.broadcast2;

import android.view.View;
import android.widget.ImageView;

import com.norvivex.flex.legacy.databinding.FragmentBroadcastCallBinding;
import com.norvivex.flex.ptt100.R;

import kotlin.jvm.internal.Intrinsics;

public final class BroadcastCallFocusListener implements View.OnFocusChangeListener {
    public final BroadcastCallFragment fragment;

    public BroadcastCallFocusListener(BroadcastCallFragment broadcastCallFragment) {
        this.fragment = broadcastCallFragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        BroadcastCallFragment broadcastCallFragment = this.fragment;
        BroadcastCallFragment.Companion companion = BroadcastCallFragment.Companion;
        Intrinsics.checkNotNullParameter(broadcastCallFragment, "this$0");
        if (z && !view.isPressed()) {
            FragmentBroadcastCallBinding iconBinding = broadcastCallFragment.binding;
            // checkNotNull throws if the fragment's binding is null at the time of the focus
            // change.
            Intrinsics.checkNotNull(iconBinding);
            ImageView imageView = iconBinding.callIcon;
            FragmentBroadcastCallBinding fragmentBroadcastCallBinding = broadcastCallFragment.binding;
            Intrinsics.checkNotNull(fragmentBroadcastCallBinding);
            // The drawable is loaded from the icon's own resources with a null theme.
            imageView.setImageDrawable(fragmentBroadcastCallBinding.callIcon.getResources().getDrawable(R.drawable.ic_broadcast_call_icon_focused, null));
            return;
        }
        FragmentBroadcastCallBinding iconBinding2 = broadcastCallFragment.binding;
        Intrinsics.checkNotNull(iconBinding2);
        ImageView imageView2 = iconBinding2.callIcon;
        FragmentBroadcastCallBinding fragmentBroadcastCallBinding2 = broadcastCallFragment.binding;
        Intrinsics.checkNotNull(fragmentBroadcastCallBinding2);
        // Same lookup as above, but with the unfocused drawable.
        imageView2.setImageDrawable(fragmentBroadcastCallBinding2.callIcon.getResources().getDrawable(R.drawable.ic_broadcast_call_icon, null));
    }
}
