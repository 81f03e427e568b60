package app.grid;

import android.view.View;

import app.feature3.FeatureWrapper;
import app.map4.MapFeature;
import app.map6.GridModeToggle;

/**
 * Click on the map's grid button: flips the grid mode of the map feature (GridModeToggle), when
 * the map feature is available.
 */
public final class GridClickListener implements View.OnClickListener {
    public static final GridClickListener INSTANCE = new GridClickListener();

    private GridClickListener() {
    }

    @Override
    public void onClick(View view) {
        new FeatureWrapper<>(MapFeature.class).withFeature(GridModeToggle.INSTANCE);
    }
}
