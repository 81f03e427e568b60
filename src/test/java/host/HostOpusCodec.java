package host;

import com.norvivex.flex.jni.OpusNative;
import java.util.Arrays;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The app's Opus codec on a host without its native library (built for devices only): an encoder
 * or a decoder is a handle, and each packet decodes to a frame of silence, so received voice runs
 * on through the audio output. Name it in @Config(shadows = ...) with instrumentedPackages = ["com.norvivex.flex.jni"].
 */
@Implements(value = OpusNative.class, isInAndroidSdk = false)
public class HostOpusCodec {
    @Implementation
    protected static long EncoderCreate(int channels, boolean voiceEnabled, boolean forwardErrCorrection) {
        return 1L;
    }

    @Implementation
    protected static long DecoderCreate(int channels) {
        return 1L;
    }

    @Implementation
    protected static int DecodeFloat(long handler, byte[] data, int len, float[] pcm, int frames, int decodeFec) {
        Arrays.fill(pcm, 0, frames, 0f);
        return frames;
    }

    @Implementation
    protected static void DecoderDestroy(long handler) {
    }
}
