package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import app.effect.filter.EffectTimelineFilter;
import app.effect.filter.GifStickerFilter;
import app.effect.filter.ImageStickerFilter;
import audio.clip.AudioClipper;
import render.GLFilter;
import render.TextureUtils;
import render.ViewHost;
import render.VideoRenderer;
import editor.playback.PlaybackController;

import com.video.editor.effect.cut.element.MvVideoImage;
import com.video.editor.effect.cut.element.VideoGif;
import com.video.editor.effect.cut.play.BaseMedia;
import com.video.editor.effect.cut.play.MusicMedia;
import com.video.editor.effect.cut.play.VideoMedia;
import com.video.editor.effect.cut.save.SaverParam;
import com.video.editor.effect.cut.save.audio.guard.AudioComposeItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

/**
 * The exporter SaverService runs on its worker thread. It mixes the sound track (AudioClipper) and
 * encodes it to AAC, then decodes each clip onto a texture, draws every frame with the clip's
 * filter, the special effects and the stickers onto the H.264 encoder's input surface, and muxes
 * both tracks into param.outputPath.
 */
public class VideoSaver {
    /** How the export goes; all calls come on the worker thread. */
    public interface MyRecorderListener {
        /** p is the done part, 0 to 1. */
        void onMyRecorderProcessing(float p);

        void onMyRecorderProcessFinish();

        void onMyRecorderProcessStoped();

        void onMyRecorderNoVideoTrack();

        void onMyRecorderNoAudioTrack();

        void onMyRecorderCreateDecoderFailure();

        void onMyRecorderNotSupportVideoFormat();

        void onMyRecorderNotSupportAudioFormat();
    }

    /** Share of the progress the audio mix takes; the frames take the rest. */
    public static final float AUDIO_PART = 0.1f;
    /** Handler messages: a decoder error, the end of a clip, the end of the audio mix. */
    public static final int MSG_DECODER_ERROR = 273, MSG_CLIP_END = 274, MSG_AUDIO_MIXED = 280;
    /** Frames per second of the output. */
    public static final int FRAME_RATE = 30;

    public final Context context;
    public final SaverParam param;
    public MyRecorderListener listener;
    public Handler handler;
    public volatile boolean running;
    public volatile boolean stopping;
    public int outWidth;
    public int outHeight;
    /** outWidth / outHeight. */
    public float scale;
    public int frameRate = FRAME_RATE;
    /** The background: 0 is the blurred frame, else an ARGB colour (the editor puts it in param.frameRate). */
    public int backgroundColor;
    public boolean audioThreadStarted;
    public AudioClipper audioConverter;
    /** 1 while the audio mix runs, else 0. */
    public int audioState;
    /** Index of the step runNextStep runs next. */
    public int step;
    /** The mixed sound track (WAV) and its AAC samples. */
    public String mixedAudioPath;
    public MediaFormat audioFormat;
    public final List<ByteBuffer> audioSamples = new ArrayList<>();
    public final List<MediaCodec.BufferInfo> audioInfos = new ArrayList<>();

    // The clip being decoded; VideoDecoderCallback reads and sets these.
    public int clipIndex;
    /** Start of the clip in the output, in us. */
    public long clipOffsetUs;
    public MediaExtractor videoExtractor;
    public MediaCodec videoDecoder;
    /** The clip's range in ms; -1 as end means to its end. */
    public long cutStartMs;
    public long cutEndMs = -1;
    /** Set when the decoder's input has ended (named as the tree reads it). */
    public boolean audioEnded;
    public boolean videoEnded;
    /** Times in us of the current and the first kept frame. */
    public long nowNs;
    public long frameStartNs = -1;
    public int frameIndex;
    /** Frames dropped at the start of each clip. */
    public int frameSkip;
    public boolean frameRendered;
    public SurfaceTexture surfaceTexture;
    /** The decoder's output surface for the current clip. */
    private Surface decoderSurface;

    // Encoder, muxer and GL state.
    public MediaCodec videoEncoder;
    public MediaMuxer muxer;
    public int videoTrack = -1;
    public boolean muxerStarted;
    public long totalUs;
    public long lastPtsUs;
    public EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    public EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    public EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    public Surface encoderSurface;
    public int oesTexture = -1;
    /** Draws each clip as the preview does: cropped, rotated, flipped, fitted on its background. */
    public VideoRenderer renderer;
    public GLFilter clipFilter;
    /** The special effects, drawn in the clip filter's place while they run. */
    public final EffectTimelineFilter effectFilter = new EffectTimelineFilter();
    /** Draw the image stickers shown at a frame's time and the GIF stickers at it. */
    public final ImageStickerFilter imageFilter = new ImageStickerFilter();
    public GifStickerFilter gifFilter;

    public VideoSaver(Context context, SaverParam param) {
        this.context = context;
        this.param = param;
        this.outWidth = param.width;
        this.outHeight = param.height;
        this.backgroundColor = param.frameRate;
    }

    public void setMyRecorderListener(MyRecorderListener listener) {
        this.listener = listener;
    }

    /** Starts the export on the calling thread's looper. */
    public void prepareRecording() {
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (!running) {
                    return;
                }
                if (msg.what == MSG_DECODER_ERROR) {
                    running = false;
                    listener.onMyRecorderCreateDecoderFailure();
                } else if (msg.what == MSG_CLIP_END) {
                    nextClip();
                } else if (msg.what == MSG_AUDIO_MIXED) {
                    post(new ResetProgressRunnable(VideoSaver.this));
                }
            }
        };
        step = 0;
        long sum = 0;
        if (param.mediaList != null) {
            for (BaseMedia media : param.mediaList) {
                sum += media.getDuration();
            }
        }
        totalUs = (param.duration > 0 ? param.duration : sum) * 1000L;
        runNextStep(this);
    }

    /** Runs the next step: 0 mixes the sound, 1 encodes it, 2 the frames; the last clip finishes. */
    public static void runNextStep(VideoSaver saver) {
        if (!saver.running) {
            return;
        }
        try {
            switch (saver.step++) {
                case 0:
                    saver.mixAudio();
                    break;
                case 1:
                    saver.encodeAudio();
                    break;
                default:
                    saver.startVideo();
                    break;
            }
        } catch (Exception e) {
            Log.e("VideoSaver", "export failed", e);
            saver.running = false;
            saver.listener.onMyRecorderProcessStoped();
        }
    }

    /** Reports progress of a stage (0 frames, 1 audio mix) with value 0 to 1 within it. */
    public void reportProgress(int stage, float value) {
        float p = stage == 1 ? value * AUDIO_PART : AUDIO_PART + value * (1 - AUDIO_PART);
        if (listener != null) {
            listener.onMyRecorderProcessing(p);
        }
    }

    /** Step 0: mixes the clips' own sound (unless muted) and the music into one WAV. */
    public void mixAudio() {
        List<AudioComposeItem> items = new ArrayList<>();
        int at = 0;
        if (!param.muted && param.mediaList != null) {
            for (BaseMedia media : param.mediaList) {
                if (media instanceof VideoMedia && media.path != null) {
                    VideoMedia video = (VideoMedia) media;
                    AudioComposeItem item = new AudioComposeItem();
                    item.fileName = Uri.fromFile(new File(video.path));
                    item.composeStartMs = at;
                    item.audioVolume = video.volume;
                    item.mCutStartMs = (int) video.inPoint;
                    item.mCutEndMs = (int) (video.inPoint + video.getDuration());
                    items.add(item);
                }
                at += (int) media.getDuration();
            }
        }
        if (param.musicList != null) {
            for (MusicMedia music : param.musicList) {
                AudioComposeItem item = new AudioComposeItem();
                // title holds the track's file (as the editor plays it); path holds its name.
                item.fileName = Uri.fromFile(new File(music.title));
                item.composeStartMs = (int) music.delay;
                item.audioVolume = music.volume;
                item.mCutStartMs = (int) music.startTime;
                item.mCutEndMs = (int) music.getEndTime();
                item.isRepeat = music.looping;
                items.add(item);
            }
        }
        if (items.isEmpty()) {
            listener.onMyRecorderNoAudioTrack();
            handler.post(new ResetProgressRunnable(this));
            return;
        }
        mixedAudioPath = context.getCacheDir() + "/save_audio.wav";
        new File(mixedAudioPath).delete();
        final ClearStateCallback callback = new ClearStateCallback(this);
        audioConverter = new AudioClipper(items, mixedAudioPath, (int) (totalUs / 1000), callback);
        audioConverter.nativeUtils.setAudioNativeUtilsListener((type, ms) -> {
            // type 1 is the mix, which runs over the whole length.
            if (type == 1 && totalUs > 0) {
                handler.post(new ParamApplyRunnable(callback, Math.min(1f, ms * 1000f / totalUs)));
            }
        });
        audioState = 1;
        audioThreadStarted = true;
        audioConverter.start();
    }

    /** Step 1: encodes the mixed WAV to AAC samples kept for the muxer. */
    public void encodeAudio() throws IOException {
        if (mixedAudioPath == null || !new File(mixedAudioPath).exists()) {
            runNextStep(this);
            return;
        }
        byte[] wav = new byte[(int) new File(mixedAudioPath).length()];
        try (FileInputStream in = new FileInputStream(mixedAudioPath)) {
            int read = 0;
            while (read < wav.length) {
                int n = in.read(wav, read, wav.length - read);
                if (n < 0) break;
                read += n;
            }
        }
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        int channels = header.getShort(22);
        int sampleRate = header.getInt(24);
        MediaCodec encoder;
        try {
            MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 128000);
            encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
        } catch (Exception e) {
            running = false;
            listener.onMyRecorderNotSupportAudioFormat();
            return;
        }
        int offset = 44;
        boolean inputDone = false;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (running) {
            if (!inputDone) {
                int index = encoder.dequeueInputBuffer(10000);
                if (index >= 0) {
                    ByteBuffer buffer = encoder.getInputBuffer(index);
                    int size = Math.min(buffer.remaining(), wav.length - offset);
                    long ptsUs = (offset - 44) / (2L * channels) * 1000000L / sampleRate;
                    if (size <= 0) {
                        encoder.queueInputBuffer(index, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        buffer.put(wav, offset, size);
                        encoder.queueInputBuffer(index, 0, size, ptsUs, 0);
                        offset += size;
                    }
                }
            }
            int out = encoder.dequeueOutputBuffer(info, 10000);
            if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                audioFormat = encoder.getOutputFormat();
            } else if (out >= 0) {
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                    ByteBuffer data = encoder.getOutputBuffer(out);
                    ByteBuffer copy = ByteBuffer.allocate(info.size);
                    data.position(info.offset);
                    data.limit(info.offset + info.size);
                    copy.put(data);
                    copy.flip();
                    MediaCodec.BufferInfo copyInfo = new MediaCodec.BufferInfo();
                    copyInfo.set(0, info.size, info.presentationTimeUs, info.flags);
                    audioSamples.add(copy);
                    audioInfos.add(copyInfo);
                }
                encoder.releaseOutputBuffer(out, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        }
        encoder.stop();
        encoder.release();
        runNextStep(this);
    }

    /** Step 2: sets up the encoder, its GL surface, the muxer and the stickers, then the first clip. */
    public void startVideo() throws IOException {
        if (param.mediaList == null || param.mediaList.isEmpty()) {
            running = false;
            listener.onMyRecorderNoVideoTrack();
            return;
        }
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, outWidth, outHeight);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, outWidth * outHeight * 4);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            videoEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            videoEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoderSurface = videoEncoder.createInputSurface();
            videoEncoder.start();
        } catch (Exception e) {
            running = false;
            listener.onMyRecorderNotSupportVideoFormat();
            return;
        }
        muxer = new MediaMuxer(param.outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        setupGL();
        clipIndex = 0;
        clipOffsetUs = 0;
        startClip();
    }

    /** Makes a GL context current on the encoder's surface and builds the programs and textures. */
    public void setupGL() {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        EGLConfig config = app.gl.ShaderUtils.chooseConfig(eglDisplay, true);
        eglContext = EGL14.eglCreateContext(eglDisplay, config, EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, config, encoderSurface, new int[]{EGL14.EGL_NONE}, 0);
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);

        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        oesTexture = ids[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTexture);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        surfaceTexture = new SurfaceTexture(oesTexture);
        surfaceTexture.setOnFrameAvailableListener(texture -> drawVideoFrame(), handler);
        renderer = new VideoRenderer();
        renderer.setup(backgroundColor);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, outWidth, outHeight);
        effectFilter.effects = param.specialEffects;

        imageFilter.init();
        imageFilter.onOutputSizeChanged(outWidth, outHeight);
        imageFilter.images = new ArrayList<>();
        if (param.imageList != null) {
            for (MvVideoImage image : param.imageList) {
                // Decoded once; the filter draws image.bitmap rather than the file.
                image.bitmap = BitmapFactory.decodeFile(image.name);
            }
        }
        gifFilter = new GifStickerFilter(context);
        gifFilter.init();
        gifFilter.stickers = new ArrayList<>();
        if (param.gifList != null) {
            for (VideoGif gif : param.gifList) {
                // The filter pairs stickers with decoders by index, so a GIF it can't read is left out.
                try {
                    gifFilter.gifDecoders.add(new GifDecoder(new InputSource.FileSource(gif.name)));
                    gifFilter.stickers.add(gif);
                } catch (IOException e) {
                    Log.e("VideoSaver", "unreadable GIF " + gif.name, e);
                }
            }
        }
    }

    /** Starts decoding clip clipIndex, or finishes the file after the last one. */
    public void startClip() throws IOException {
        if (clipIndex >= param.mediaList.size()) {
            finishVideo();
            return;
        }
        BaseMedia media = param.mediaList.get(clipIndex);
        if (clipFilter != null) {
            clipFilter.destroy();
        }
        clipFilter = ViewHost.createFilter(context, media.filterType);
        clipFilter.init();
        clipFilter.onOutputSizeChanged(outWidth, outHeight);
        if (!(media instanceof VideoMedia)) {
            drawImageClip(media);
            return;
        }
        VideoMedia video = (VideoMedia) media;
        videoExtractor = new MediaExtractor();
        videoExtractor.setDataSource(video.path);
        MediaFormat format = null;
        for (int i = 0; i < videoExtractor.getTrackCount(); i++) {
            MediaFormat trackFormat = videoExtractor.getTrackFormat(i);
            if (trackFormat.getString(MediaFormat.KEY_MIME).startsWith("video/")) {
                videoExtractor.selectTrack(i);
                format = trackFormat;
                break;
            }
        }
        if (format == null) {
            running = false;
            listener.onMyRecorderNoVideoTrack();
            return;
        }
        cutStartMs = video.inPoint;
        cutEndMs = video.inPoint + video.getDuration();
        videoExtractor.seekTo(cutStartMs * 1000L, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        audioEnded = false;
        videoEnded = false;
        frameStartNs = -1;
        frameIndex = 0;
        try {
            videoDecoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            videoDecoder.setCallback(new VideoDecoderCallback(this), handler);
            decoderSurface = new Surface(surfaceTexture);
            videoDecoder.configure(format, decoderSurface, null, 0);
            videoDecoder.start();
        } catch (Exception e) {
            running = false;
            listener.onMyRecorderCreateDecoderFailure();
        }
    }

    /** Ends the current clip and starts the next. */
    public void nextClip() {
        releaseDecoder();
        clipOffsetUs += param.mediaList.get(clipIndex).getDuration() * 1000L;
        clipIndex++;
        try {
            startClip();
        } catch (Exception e) {
            running = false;
            listener.onMyRecorderProcessStoped();
        }
    }

    /** Draws the frame the decoder just released, at its time in the output. */
    public void drawVideoFrame() {
        if (!running || eglSurface == EGL14.EGL_NO_SURFACE) {
            return;
        }
        surfaceTexture.updateTexImage();
        // Frames before the clip's start are released for rendering too, but not drawn.
        long frameUs = surfaceTexture.getTimestamp() / 1000;
        if (frameUs < cutStartMs * 1000L) {
            return;
        }
        long startUs = frameStartNs == -1 ? frameUs : frameStartNs;
        drawFrame(oesTexture, clipOffsetUs + Math.max(0, frameUs - startUs));
    }

    /** Draws an image clip for its whole duration at frameRate. */
    public void drawImageClip(BaseMedia media) {
        Bitmap bitmap = BitmapFactory.decodeFile(media.path);
        int texture = bitmap == null ? TextureUtils.NO_TEXTURE : TextureUtils.loadTexture(bitmap, TextureUtils.NO_TEXTURE, true);
        long lengthUs = media.getDuration() * 1000L;
        for (long t = 0; t < lengthUs && running; t += 1000000L / frameRate) {
            drawFrame(texture, clipOffsetUs + t);
        }
        if (texture != TextureUtils.NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
        }
        handler.sendEmptyMessage(MSG_CLIP_END);
    }

    /**
     * Draws the clip's frame in texture as the preview draws it, through the clip's filter or the
     * special effect running at ptsUs, then the stickers shown at ptsUs, and encodes it.
     */
    public void drawFrame(int texture, long ptsUs) {
        GLES20.glViewport(0, 0, outWidth, outHeight);
        effectFilter.elapsedFrames = (int) (ptsUs / 1000);
        GLFilter effect = effectFilter.activeFilter(outWidth, outHeight);
        BaseMedia media = param.mediaList.get(clipIndex);
        renderer.drawClip(texture, media instanceof VideoMedia ? 0 : 1, media.cropPoints,
                PlaybackController.fillCrop(media, outWidth, outHeight),
                PlaybackController.fitPoints(media, outWidth, outHeight), effect != null ? effect : clipFilter);
        // The frame is drawn, so the sticker filters draw their base frame on an empty quad and
        // blend the stickers shown at this time over it (both bounds inclusive).
        long ms = ptsUs / 1000;
        imageFilter.images.clear();
        if (param.imageList != null) {
            for (MvVideoImage image : param.imageList) {
                if (ms >= image.startTime && ms <= image.endTime) {
                    imageFilter.images.add(image);
                }
            }
        }
        imageFilter.drawTexture(TextureUtils.NO_TEXTURE, NO_QUAD, GL_TEX);
        gifFilter.currentTimeMs = ms;
        gifFilter.drawTexture(TextureUtils.NO_TEXTURE, NO_QUAD, GL_TEX);
        EGLExt.eglPresentationTimeANDROID(eglDisplay, eglSurface, ptsUs * 1000L);
        EGL14.eglSwapBuffers(eglDisplay, eglSurface);
        lastPtsUs = ptsUs;
        drainEncoder(false);
        if (totalUs > 0) {
            reportProgress(0, Math.min(1f, ptsUs * 1f / totalUs));
        }
    }

    /** Moves the encoder's output into the muxer; at the end, until end of stream. */
    public void drainEncoder(boolean end) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            int index = videoEncoder.dequeueOutputBuffer(info, end ? 10000 : 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!end) {
                    return;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                videoTrack = muxer.addTrack(videoEncoder.getOutputFormat());
                int audioTrack = audioFormat != null ? muxer.addTrack(audioFormat) : -1;
                muxer.start();
                muxerStarted = true;
                for (int i = 0; i < audioSamples.size() && audioTrack >= 0; i++) {
                    muxer.writeSampleData(audioTrack, audioSamples.get(i), audioInfos.get(i));
                }
            } else if (index >= 0) {
                ByteBuffer data = videoEncoder.getOutputBuffer(index);
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0 && muxerStarted) {
                    data.position(info.offset);
                    data.limit(info.offset + info.size);
                    muxer.writeSampleData(videoTrack, data, info);
                }
                videoEncoder.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    /** Ends the stream, closes the file and reports the finish. */
    public void finishVideo() {
        videoEncoder.signalEndOfInputStream();
        drainEncoder(true);
        muxer.stop();
        muxer.release();
        muxer = null;
        running = false;
        listener.onMyRecorderProcessFinish();
    }

    public void releaseDecoder() {
        if (videoDecoder != null) {
            try {
                videoDecoder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            videoDecoder.release();
            videoDecoder = null;
        }
        if (decoderSurface != null) {
            decoderSurface.release();
            decoderSurface = null;
        }
        if (videoExtractor != null) {
            videoExtractor.release();
            videoExtractor = null;
        }
    }

    /** Frees codecs, muxer and GL; safe to call more than once. */
    public void releaseAll() {
        running = false;
        releaseDecoder();
        if (videoEncoder != null) {
            try {
                videoEncoder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            videoEncoder.release();
            videoEncoder = null;
        }
        if (muxer != null) {
            try {
                if (muxerStarted) {
                    muxer.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            muxer.release();
            muxer = null;
        }
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(eglDisplay, eglSurface);
            EGL14.eglDestroyContext(eglDisplay, eglContext);
            EGL14.eglTerminate(eglDisplay);
            eglDisplay = EGL14.EGL_NO_DISPLAY;
            eglSurface = EGL14.EGL_NO_SURFACE;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (encoderSurface != null) {
            encoderSurface.release();
            encoderSurface = null;
        }
    }

    public static FloatBuffer floats(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /** Texture corners for GL-drawn textures. */
    public static final FloatBuffer GL_TEX = floats(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});
    /** An empty quad: it draws nothing. */
    public static final FloatBuffer NO_QUAD = floats(new float[8]);
}
