package app.grid;

import android.view.View;

import app.feature3.FeatureWrapper;
import app.map4.MapFeature;
import app.map6.GridModeToggle;

/**
 * The map's grid button: toggles grid mode on the map feature.
 */
public final class GridClickListener implements View.OnClickListener {

    public static final GridClickListener INSTANCE = new GridClickListener();

    @Override
    public void onClick(View v) {
        new FeatureWrapper<>(MapFeature.class).dispatch(GridModeToggle.INSTANCE);
    }
}
