// Stand-in for the prisaza indoor map SDK's Annotation (vendor SDK, not served by any registry):
// a titled marker at a map coordinate. It holds what the app gives it; with no engine nothing draws
// it, so the click listener is kept but never called.
package com.prisaza.dm.android.mapsdk;

import android.view.View;

public class Annotation {

    /** Told when the annotation is tapped on the map. */
    public interface OnAnnotationClickListener {
        void onAnnotationClick(Annotation annotation);
    }

    private final String title;
    private String subtitle;
    private HDMVec3 position;
    private int anchorX;
    private int anchorY;
    private View customView;
    private OnAnnotationClickListener clickListener;

    public Annotation(String title, double x, double y, double z) {
        this.title = title;
        this.position = new HDMVec3(x, y, z);
    }

    public String getTitle() { return title; }
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public HDMVec3 getPosition() { return position; }

    /** Moves the annotation to a new map coordinate. */
    public void updateCoordinate(double x, double y, double z) { this.position = new HDMVec3(x, y, z); }

    /** The pixel offset of the drawn view from the annotation's point. */
    public void setAnchor(int x, int y) { this.anchorX = x; this.anchorY = y; }

    /** The view drawn for the annotation in place of the default pin. */
    public void setCustomView(View view) { this.customView = view; }

    public void setClickListener(OnAnnotationClickListener listener) { this.clickListener = listener; }
    public OnAnnotationClickListener getClickListener() { return clickListener; }
}
