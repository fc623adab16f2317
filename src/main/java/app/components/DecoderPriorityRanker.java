/*
 * Ranks media codecs for ExoPlayer's MediaCodecUtil decoder ordering, and also serves as a
 * component factory whose create hands the resolver to AbtRegistrar.
 */
package app.components;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.mediacodec.c_2;
import com.google.firebase.abt.component.AbtRegistrar;

import app.di.ComponentFactory;
import app.di.DependencyResolver;
import app.util.DeviceInfo;

import java.util.regex.Pattern;

public final class DecoderPriorityRanker implements ComponentFactory, MediaCodecUtil.f_2 {
    public static final DecoderPriorityRanker defaultInstance = new DecoderPriorityRanker();
    public static final DecoderPriorityRanker fallbackInstance = new DecoderPriorityRanker();

    /**
     * Scores a codec by name: 1 for names starting with OMX.google or c2.android, -1 for
     * OMX.MTK.AUDIO.DECODER.RAW on SDK levels below 26, and 0 for everything else. For example,
     * c2.android.aac.decoder scores 1, and the MTK raw decoder on SDK 25 scores -1.
     */
    @Override
    public int a(Object obj) {
        c_2 codecInfo = (c_2) obj;
        Pattern pattern = MediaCodecUtil.a;
        String name = codecInfo.a;
        if (name.startsWith("OMX.google") || name.startsWith("c2.android")) {
            return 1;
        }
        if (DeviceInfo.SDK_LEVEL < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW")) {
            return -1;
        }
        return 0;
    }

    @Override
    public Object create(DependencyResolver resolver) {
        return AbtRegistrar.a(resolver);
    }
}
