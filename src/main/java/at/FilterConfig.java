package at;

/**
 * Which filter the encoder's FullFrameRect draws the camera frame with: 2 draws it unfiltered;
 * 5 is the filter for capture configs with cameraFilter 1 (a front camera whose mirror image is
 * to be undone) and flips the frame horizontally; 6 names a 2D filter by class and by the jar
 * holding it. No 2D filter class is part of the app, so a type 6 frame is drawn unfiltered.
 */
public final class FilterConfig {
	public static final int FILTER_3D = 5;

	public final int filter;
	public final String className;
	public final String jarPath;

	public FilterConfig(int filter, String className, String jarPath) {
		this.filter = filter;
		this.className = className;
		this.jarPath = jarPath;
	}
}
