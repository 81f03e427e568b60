package codec;

/**
 * G.711 encoding table for 16-bit linear samples. An instance marks an encoder set up for
 * G.711 (A-law or mu-law) output.
 */
public final class DeviceModels {

    /**
     * Upper magnitude of each of the 8 segments. It serves A-law on the raw magnitude and mu-law
     * on the magnitude plus its bias of 132; a value above the last end takes the largest code.
     */
    public static final int[] segmentEnds = new int[] {
            0xFF, 0x1FF, 0x3FF, 0x7FF, 0xFFF, 0x1FFF, 0x3FFF, 0x7FFF
    };
}
