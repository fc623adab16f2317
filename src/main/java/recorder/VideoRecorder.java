/*
 * Records a filtered copy of a source video through a RenderOptions session. create prepares the
 * output file and the session, reading the frame rate from the source video's format. Each run of
 * frameTicker drives the encoder by state. Status 0 with recording enabled starts the encoder
 * thread (the session is its Runnable), waits until it is ready and sends message 0 with the
 * config. Status 2 sends message 3 with the current EGL context. Once recording is disabled,
 * message 1 stops it and resets the status to 0. While enabled, each tick also sends message 2
 * with the frame index. Progress reaches the UI through SaveImageTask.
 */
package recorder;

import android.content.Context;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.util.Log;

import render.GLFilter;

import com.blankj.utilcode.util.ThreadUtils;
import com.video.editor.effect.cut.effectnew.video_effect.render.MovieRenderer;
import com.video.editor.effect.cut.effectnew.video_effect.render.RenderOptions;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import listener.RecordingProgressAdapter;

import app.effect.SaveImageTask;

import encoder.MovieEncoder;

import media.MediaFormatReader;

public class VideoRecorder {

	public final Timer timer = new Timer();
	public final TimerTask frameTicker = new TimerTask() {
		@Override
		public void run() {
			RenderOptions options = session;
			long nanoTime = System.nanoTime();
			if (options.active) {
				if (options.recordingEnabled) {
					MovieRenderer renderer = options.renderer;
					// When the renderer reports completion, recording is switched off in this same
					// tick, so the stop branch below runs immediately.
					if (renderer != null && renderer.completed) {
						options.recordingEnabled = false;
						Log.d(RenderOptions.TAG, "doFrameControl stop:" + options.frameIndex);
					}
				}
				// Starts the encoder thread, hands it a new EGL context or stops it, depending on recordingStatus
				if (options.recordingEnabled) {
					int status = options.recordingStatus;
					if (status != 0) {
						if (status != 1) {
							if (status != 2) {
								throw new RuntimeException("unknown status " + options.recordingStatus);
							}
							// Status 2 hands the encoder the EGL context current on this thread,
							// then returns to status 1.
							EGLContext eglContext = EGL14.eglGetCurrentContext();
							options.handler.sendMessage(options.handler.obtainMessage(3, eglContext));
							options.recordingStatus = 1;
						}
					} else {
						int width = options.width;
						int height = options.height;
						// Bitrate of 4,000,000 bits per second.
						MovieEncoder.EncoderConfig config = new MovieEncoder.EncoderConfig(options.outputFile, width,
								height, 4000000, EGL14.eglGetCurrentContext());
						String tag = MovieEncoder.TAG;
						Log.d(tag, "Encoder: startRecording()");
						// Priority 10 is Thread.MAX_PRIORITY. The while loop waits until the
						// encoder thread sets ready, so spurious wakeups and swallowed interrupts
						// just wait again.
						synchronized (options.readyLock) {
							if (options.running) {
								Log.w(tag, "Encoder thread already running");
							} else {
								options.running = true;
								Thread thread = new Thread(options, "TextureMovieEncoder");
								thread.setPriority(10);
								thread.start();
								while (!options.ready) {
									try {
										options.readyLock.wait();
									} catch (InterruptedException e) {
									}
								}
							}
						}
						// The start message is sent only after the wait for ready.
						options.handler.sendMessage(options.handler.obtainMessage(0, config));
						options.recordingStatus = 1;
					}
				} else {
					int status = options.recordingStatus;
					if (status != 0) {
						if (status != 1 && status != 2) {
							throw new RuntimeException("unknown status " + options.recordingStatus);
						}
						Log.d(RenderOptions.TAG, "StopRecording");
						// The stop message carries this tick's nanoTime as its timestamp.
						options.handler.sendMessage(options.handler.obtainMessage(1, Long.valueOf(nanoTime)));
						options.recordingStatus = 0;
					}
				}
				if (options.recordingEnabled) {
					Log.d(RenderOptions.TAG, "doFrameControl:" + options.frameIndex);
					int frameIndex = options.frameIndex;
					if (options.handler != null) {
						// arg2 carries the frame index and obj the tick's nanoTime. With no
						// handler, the index still advances.
						options.handler.sendMessage(options.handler.obtainMessage(2, 0, frameIndex, new Long(nanoTime)));
					}
					options.frameIndex++;
				}
			}
		}
	};

	public RenderOptions session;
	public RecordingProgressListener progressListener;

	/**
	 * Returns null when the target file cannot be created. The IOException from createNewFile is
	 * ignored and caught by the second exists check.
	 */
	public static VideoRecorder create(Context context,
			GLFilter filter, String path, MovieRenderer.VideoLocationType locationType, String targetFilePath, int width, int height) {
	    File target = new File(targetFilePath);
        if (!target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }
        if (!target.exists()) {
			try {
				target.createNewFile();
			} catch (IOException e) {
			}
		}
        if (!target.exists()) {
			return null;
        }
	    
		VideoRecorder recorder = new VideoRecorder();
		RenderOptions options = new RenderOptions(context);

		MediaFormat mediaFormat = null;
        options.path = path;
        options.locationType = locationType;
        // Any location other than SDCard or Asset leaves mediaFormat null, which skips
        // frame-duration setup and the video source.
        if (locationType == MovieRenderer.VideoLocationType.SDCard) {
            mediaFormat = MediaFormatReader.readSdCardFormat(options.path);
        } else if (locationType == MovieRenderer.VideoLocationType.Asset) {
            mediaFormat = MediaFormatReader.readAssetFormat(options.context, options.path);
        }
        if (mediaFormat != null) {
            // frameDuration is in milliseconds with integer division. For example, 25 fps gives 40
            // and the default of 30 gives 33.
            options.frameDuration = 1000 / (mediaFormat.containsKey("frame-rate") ?
                    mediaFormat.getInteger("frame-rate") : 30);
            if (options.renderer != null) {
                options.renderer.interval = options.frameDuration;

            }
            mediaFormat.getInteger("width");
            mediaFormat.getInteger("height");
            if (options.renderer != null) {
                options.renderer.setVideoSource(options.path, options.locationType);
            }
        }
		options.outputFile = target;
        options.filter = filter;
        if (options.renderer != null) {
            options.renderer.setFilter(filter);
        }
        options.width = width;
        options.height = height;
		recorder.session = options;
		return recorder;
	}

	public void setRecordingProgressListener(RecordingProgressListener listener) {
	    progressListener = listener;
	    // Wraps the session's progress callback. Each call reads the listener field again, so a
	    // later replacement or a null takes effect.
	    session.setRecordingProgressListener(new RenderOptions.PlaybackProgressCallback() {
            
            @Override
            public void onProgress(boolean finished, int progress) {
                RecordingProgressListener current = progressListener;
                if(current != null)  {
                    // Listeners must be RecordingProgressAdapter instances, because the cast
                    // throws ClassCastException for any other implementation.
                    RecordingProgressAdapter adapter = (RecordingProgressAdapter) current;
                    Log.d("devtest", "videosave listener:finished + progress " + finished + progress);
                    ThreadUtils.runOnUiThread(new SaveImageTask(adapter.view, adapter.callback, finished, adapter.bitmap, progress, adapter.recorder));
                }
            }
        });
	}


	/**
	 * A marker interface with no methods. The callback above reads its data from the
	 * RecordingProgressAdapter form.
	 */
	public interface RecordingProgressListener {
    }
}
