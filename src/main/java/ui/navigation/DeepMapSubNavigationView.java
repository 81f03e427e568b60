/*
 * A full-width navigation row for the deep map. It inflates its own layout, shows a description
 * text and sets a fixed gray background.
 */
package ui.navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvivex.flex.ptt100.R;

public final class DeepMapSubNavigationView extends RelativeLayout {
    public TextView              descriptionView;

    public DeepMapSubNavigationView(final Context context) {
        super(context);

        setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Inflating into this attaches the layout's children to this view. findViewById below
        // depends on that, so the inflate must come first.
        View.inflate(getContext(), R.layout.item_deepmap_sub_navigation, this);

        descriptionView = (TextView) findViewById(R.id.txt_navigation_description);
        setBackgroundColor(getResources().getColor(R.color.gray_6));
    }

    public void setDescriptionText(final String text) {
        descriptionView.setText(text);
    }
}
