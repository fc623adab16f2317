/*
 * Feeds the source video through an asynchronous decoder while saving. Input callbacks copy
 * extractor samples into codec buffers and end the stream at cutEndMs or at the extractor's end,
 * setting saver.audioEnded. Output callbacks render each frame to the surface. From cutStartMs on,
 * they latch frames into surfaceTexture after skipping the first frameSkip frames. The saver's
 * handler gets 273 on error and 274 at end of stream.
 */
package app.share;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.util.Objects;

public class VideoDecoderCallback extends MediaCodec.Callback {

    public final VideoSaver saver;

    public VideoDecoderCallback(VideoSaver saver) {
        this.saver = saver;
    }

    @Override
    public void onError(@NonNull MediaCodec codec, @NonNull MediaCodec.CodecException e) {
        e.printStackTrace();
        Log.i("VideoSaver", "setVideoDecoderCallBack onError: ");
        // The error is not handled here; message 273 hands it to the saver's handler.
        saver.handler.sendEmptyMessage(273);
    }

    @Override
    public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
        try {
            Log.i("VideoSaver", "setVideoDecoderCallBack onInputBufferAvailable: index: " + index);
            ByteBuffer inputBuffer = null;
            try {
                // If the codec is no longer running, this call can throw. The exception is
                // swallowed, the buffer stays null, and the index is never queued.
                inputBuffer = codec.getInputBuffer(index);
            } catch (Exception e) {
            }
            // The loop body runs at most once, because every path ends in a return or a break.
            while (inputBuffer != null) {
                if (!saver.running) {
                    return;
                }
                // Once input has ended, further buffers are left unqueued.
                if (saver.audioEnded) {
                    return;
                }

                // Returns -1 when the extractor has no samples left.
                int sampleSize = saver.videoExtractor.readSampleData(inputBuffer, 0);
                // 裁剪结束
                long presentationTime = saver.videoExtractor.getSampleTime();
                // cutEndMs is in milliseconds and sample times are in microseconds, and -1 means
                // no end cut. With cutEndMs 5000, a sample at 5,000,000 µs or later is not queued
                // and ends the input instead.
                if (saver.cutEndMs != -1 && presentationTime >= saver.cutEndMs * 1000L) {
                    Log.d("VideoSaver", "presentationTime >= mCutEndMs");
                    // An empty end-of-stream buffer makes the decoder drain and later emit the
                    // end-of-stream output handled below.
                    codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    saver.videoExtractor.advance();
                    saver.audioEnded = true;
                    break;
                }

                if (sampleSize >= 0) {
                    Log.i("VideoSaver", "setVideoDecoderCallBack decoder input is start");
                    // The sample keeps the extractor's own timestamp and flags, such as key frame,
                    // and the extractor then moves to the next sample.
                    codec.queueInputBuffer(index, 0, sampleSize, presentationTime,
                                           saver.videoExtractor.getSampleFlags());
                    saver.videoExtractor.advance();
                    break;
                } else {
                    codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    saver.videoExtractor.advance();
                    saver.audioEnded = true;
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onOutputBufferAvailable(@NonNull MediaCodec codec, int index,
                                        @NonNull MediaCodec.BufferInfo bufferInfo) {
        try {
            Log.i("VideoSaver", "setVideoDecoderCallBack onOutputBufferAvailable: index: " + index);
            if (!saver.running) {
                return;
            }
            if (saver.videoEnded) {
                return;
            }
            // Codec config buffers hold no frame, so they are released without rendering.
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                Log.i("VideoSaver", "setVideoDecoderCallBack decoder output config");
                // config
                codec.releaseOutputBuffer(index, false);
            } else if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                Log.i("VideoSaver", "setVideoDecoderCallBack decoder output is end");
                // videoEnded is set before 274 is posted, so any later output callback returns
                // early.
                saver.videoEnded = true;
                codec.releaseOutputBuffer(index, false);
                saver.handler.sendEmptyMessage(274);
            } else if (bufferInfo.size != 0) {
                // Holds the output time in microseconds.
                saver.nowNs = bufferInfo.presentationTimeUs;
                // Every frame is released to the surface first, so updateTexImage latches this
                // frame; frames before cutStartMs are released too, but not latched here.
                codec.releaseOutputBuffer(index, true);
                // With cutStartMs 2000, frames from 2,000,000 µs onward go through the skip and
                // latch logic.
                if (saver.nowNs >= saver.cutStartMs * 1000L) {
                    // -1 marks that no start time has been recorded yet, so the first frame past
                    // the cut start sets it.
                    if (saver.frameStartNs == -1) {
                        saver.frameStartNs = bufferInfo.presentationTimeUs;
                    }
                    // With frameSkip 2, the frames at index 0 and 1 are dropped. The third frame
                    // finds index equal to frameSkip, so the index rises to 3 and frameStartNs is
                    // set to that frame's time. Every later frame only latches.
                    if (saver.frameIndex < saver.frameSkip) {
                        // skip this frame
                        Log.d("VideoSaver",
                              "--------video decoder drop frame : " + saver.frameIndex +
                                      " curProcessTimeUs:" + saver.nowNs);
                        saver.frameIndex++;
                        saver.frameStartNs = saver.nowNs;
                    } else {
                        // reset start ns
                        if (saver.frameIndex == saver.frameSkip) {
                            saver.frameIndex++;
                            saver.frameStartNs = bufferInfo.presentationTimeUs;
                        }
                        // Set before updateTexImage, so the frame counts as rendered even if
                        // latching fails below.
                        saver.frameRendered = true;
                        Objects.requireNonNull(saver);
                        try {
                            saver.surfaceTexture.updateTexImage();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // Empty output buffers that carry no flags are released without rendering.
                codec.releaseOutputBuffer(index, false);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {
    }
}
