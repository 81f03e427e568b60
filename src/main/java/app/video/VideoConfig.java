/*
 * Mutable video encoding settings covering frame size, frame rate, bit rate and a quality value;
 * DEFAULT is 720x480 at 15 frames and a 500000 bit rate, with quality 90.
 */
package app.video;

public final class VideoConfig {
    public static final VideoConfig DEFAULT = new VideoConfig(720, 480, 15, 500000);
    public int bitRate;
    public int frameRate;
    public int height;
    public int quality;
    public int width;

    public VideoConfig(int width, int height, int frameRate, int bitRate) {
        // The four-argument form always fixes quality at 90.
        this.quality = 90;
        this.frameRate = frameRate;
        this.bitRate = bitRate;
        this.width = width;
        this.height = height;
    }

    public VideoConfig(int width, int height, int frameRate, int bitRate, int quality) {
        this.frameRate = frameRate;
        this.bitRate = bitRate;
        this.width = width;
        this.height = height;
        this.quality = quality;
    }

    @Override
    public final VideoConfig clone() {
        return new VideoConfig(this.width, this.height, this.frameRate, this.bitRate, this.quality);
    }
}
