/*
 * Runs one video export in a foreground service: onStartCommand goes foreground and starts a
 * HandlerThread, whose looper hook reads the SaverParam extra "param" and calls startDeal. The
 * VideoSaver listener turns progress into "step" broadcasts and each outcome into a "state"
 * broadcast, all sent through mHandler on one shared Intent, bcIntent. Each final-state path sets
 * isStopService and calls stopSelf. onDestroy broadcasts state 7 only while that flag is false,
 * then frees the saver on the worker and kills the process.
 */
package com.video.editor.effect.cut.save.guard;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;
import android.util.Log;

import androidx.annotation.Nullable;

import app.editor.EditorApplication;
import app.share.VideoSaver;

import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.save.SaverParam;

public class SaverService extends Service {
    private static final String TAG = "SlideShow";
	private static final boolean isShowDebug = false;
	/**
	 * Action of every status broadcast; receivers read the int extra "state" and, while state is
	 * 0, the int extra "step" as a percent.
	 */
	public static String ACTION_INTENT_RECEIVER="com.video.editor.effect.cut.save.guard.SaverService";
	/** 0-doing 1-finished 2-stopped 3-stopped_video_destroy 4-stopped_audio_destroy 5-stopped_no_video_decoder 6-stopped_no_audio_decoder 7- onDestroy*/
	public static int INTENT_RECEIVER_STATE_DOING=0,
			INTENT_RECEIVER_STATE_FINISHED=1,
			INTENT_RECEIVER_STATE_STOPED=2,
			INTENT_RECEIVER_STATE_STOPED_VIDEO_DESTROY=3,
			INTENT_RECEIVER_STATE_STOPED_AUDIO_DESTROY=4,
			INTENT_RECEIVER_STATE_STOPED_NO_VIDEO_DECODEC=5,
			INTENT_RECEIVER_STATE_STOPED_NO_AUDIO_DECODEC=6,
			INTENT_RECEIVER_STATE_SERVER_FINISH=7;

	private Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler;
	public static int reStartCnt = 0;
	public int scaleType = 0;
	public int curProc = 0;
	
	private HandlerThread handlerThread;
	private VideoSaver videoSaver;

	public boolean isStopService = false;
	/**
	 * Bound to the thread that constructs the service; every broadcast and stopSelf call goes
	 * through it rather than the worker thread.
	 */
	public Handler mHandler = new Handler();
	public Intent bcIntent;
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			Context context = EditorApplication.appContext;
			Notification notify = new Notification.Builder(this, "saver")
					.setSmallIcon(R.drawable.ic_notification)
					.build();

			notify.flags = Notification.FLAG_ONGOING_EVENT;
			notify.flags |= Notification.FLAG_NO_CLEAR;
			notify.flags |= Notification.FLAG_FOREGROUND_SERVICE;

			// Both branches go foreground with id 1 before any other work; on Android O and later
			// the notification is built for channel "saver".
			startForeground(1, notify);
		} else {
			Notification notify = new Notification();
			notify.flags = Notification.FLAG_ONGOING_EVENT;
			notify.flags |= Notification.FLAG_NO_CLEAR;
			notify.flags |= Notification.FLAG_FOREGROUND_SERVICE;

			startForeground(1, notify);
		}

		// A null intent comes with a system restart. On the first three, reStartCnt becomes 1, 2,
		// 3 and the intent is asked for again. On the fourth (count 4), state 2 is broadcast and
		// the service stops.
		if (intent == null) {
			reStartCnt++;
			Log.e("Service", "onStartCommand intent is null !!!!!!!!!!!!!!");
			if (reStartCnt < 4) {
				super.onStartCommand(intent, flags, startId);
				return START_REDELIVER_INTENT;
			}
			Intent b = new Intent(ACTION_INTENT_RECEIVER);b.putExtra("state", INTENT_RECEIVER_STATE_STOPED);
			sendBroadcast(b);
			releaseWakeLock();
			isStopService = true;
			stopSelf();
			return START_NOT_STICKY;
		}

		isStopService = false;
		bcIntent = new Intent(ACTION_INTENT_RECEIVER);
		scaleType = 0;
		// Only a start with no worker thread builds one, so a later start does not begin a second
		// export; onLooperPrepared reads the intent from this call.
		if (handlerThread == null) {
			handlerThread = new HandlerThread("deal") {
				@Override
				public void onLooperPrepared() {
					SaverParam params = intent.getParcelableExtra("param");

					startDeal(params);
				}
			};
			defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
			// Replaces the process-wide hook. A crash on the worker becomes a state 2 broadcast
			// and a stop, and the old handler is put back. Crashes on other threads go to the
			// previous handler if one existed.
			Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
				if (handlerThread == thread) {
					procStop();
					Thread.setDefaultUncaughtExceptionHandler(defaultUncaughtExceptionHandler);
				} else if (defaultUncaughtExceptionHandler != null) {
					defaultUncaughtExceptionHandler.uncaughtException(thread, throwable);
				}
			});
			handlerThread.start();
		}
		super.onStartCommand(intent, flags, startId);
		return START_NOT_STICKY;
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onDestroy() {
		stopForeground(true);
		scaleType = 0;
		if (bcIntent == null) {
			bcIntent = new Intent(ACTION_INTENT_RECEIVER);
		}

		// isStopService still false means no final state was sent, so receivers get state 7 here.
		if (!isStopService) {
			if (bcIntent == null) {
				bcIntent = new Intent(ACTION_INTENT_RECEIVER);
			}
			bcIntent.putExtra("state", INTENT_RECEIVER_STATE_SERVER_FINISH);
			sendBroadcast(bcIntent);
		}

		if (handlerThread != null && handlerThread.getLooper() != null) {
			// Cleanup runs on the worker looper, the thread that built videoSaver; quitSafely
			// below still lets it run because it is already due.
			new Handler(handlerThread.getLooper()).post(() -> {
				if (videoSaver != null) {
					videoSaver.running = false;

					if (videoSaver.audioConverter != null) {
						videoSaver.audioConverter.prepared = true;
						videoSaver.audioConverter.running = false;
						if (videoSaver.audioConverter.nativeUtils != null) {
							/**合成中，则停止合成*/
							videoSaver.audioConverter.nativeUtils.stopRun(0);
						}
						videoSaver.audioConverter = null;
					}

					videoSaver.releaseAll();
				}
			});

			Thread.setDefaultUncaughtExceptionHandler(defaultUncaughtExceptionHandler);
			handlerThread.quitSafely();
			handlerThread = null;
		}
		stopForeground(true);

		super.onDestroy();
		Process.killProcess(Process.myPid());
	}

	/**
	 * Runs on the worker thread. Final states are posted to mHandler, which uses the main looper
	 * because the service is created on the main thread.
	 */
	private void startDeal(final SaverParam params) {
		videoSaver = new VideoSaver(getApplicationContext(), params);
		videoSaver.setMyRecorderListener(new VideoSaver.MyRecorderListener() {
			@Override
			public void onMyRecorderProcessing(float p) {
				// Maps the 0..1 fraction to a percent clamped to 0..99, so 100 is never sent as
				// progress. For example, p 0.456 gives 45 and p 1.0 gives 99. Because curProc
				// starts at 0, a first value of 0 sends nothing.
				int precent = (int)(p * 100);
				if (precent < 0) precent = 0;
				if (precent >= 100) precent = 99;
				if (precent != curProc) {
					curProc = precent;
					processing(precent);
				}
			}

			@Override
			public void onMyRecorderProcessFinish() {
				if (videoSaver != null) {
					videoSaver.releaseAll();
					videoSaver = null;
				}
				procFinish();
			}

			@Override
			public void onMyRecorderProcessStoped() {
				if (videoSaver != null) {
					videoSaver.releaseAll();
					videoSaver = null;
				}
				procStop();
			}

			// A missing video track ends the export with state 3 after the saver is freed.
			public void onMyRecorderNoVideoTrack() {
				if (videoSaver != null) {
					videoSaver.releaseAll();
					videoSaver = null;
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if(bcIntent == null) {
							bcIntent = new Intent(ACTION_INTENT_RECEIVER);
						}
						bcIntent.putExtra("state", INTENT_RECEIVER_STATE_STOPED_VIDEO_DESTROY);
						sendBroadcast(bcIntent);
						releaseWakeLock();
						isStopService = true;
						stopSelf();
					}
				});
			}

			// No-op, so a missing audio track does not end the service from here.
			public void onMyRecorderNoAudioTrack() {

			}

			@Override
			public void onMyRecorderCreateDecoderFailure() {
				procStop();
			}

			public void onMyRecorderNotSupportVideoFormat() {
				if (videoSaver != null) {
					videoSaver.releaseAll();
					videoSaver = null;
				}
				notSupportVideoFormat();
			}

			public void onMyRecorderNotSupportAudioFormat() {
				if (videoSaver != null) {
					videoSaver.releaseAll();
					videoSaver = null;
				}
				notSupportAudioFormat();
			}
		});

		if (videoSaver != null) {
			videoSaver.stopping = false;
			// Rounds odd output sizes down to even; for example, 721x1281 becomes 720x1280, giving
			// scale 720/1280 = 0.5625.
			if ((videoSaver.outWidth %2) != 0) {
				videoSaver.outWidth -= 1;
			}
			if ((videoSaver.outHeight %2) != 0) {
				videoSaver.outHeight -= 1;
			}
			videoSaver.scale = videoSaver.outWidth * 1f / videoSaver.outHeight;
			videoSaver.running = true;
			videoSaver.audioThreadStarted = false;
			videoSaver.prepareRecording();
		}
	}
	
	/**
	 * Broadcasts only values above procBak, the highest sent so far, so progress never goes
	 * backwards; with procBak at -1 the first value always passes.
	 */
	private void processing(int p) {
		if (p > procBak) {
			procBak = p;
			mHandler.post(() -> {
				if(bcIntent == null) {
					bcIntent = new Intent(ACTION_INTENT_RECEIVER);
				}
				if (bcIntent != null) {
					// bcIntent is reused, so this step extra also rides along on the final-state
					// broadcasts.
					bcIntent.putExtra("step", p);
					bcIntent.putExtra("state", INTENT_RECEIVER_STATE_DOING);
					sendBroadcast(bcIntent);
				}
			});
		}
	}
	
	/**
	 * Final success: broadcasts state 1 and marks isStopService so onDestroy skips state 7, then
	 * stops the service.
	 */
	private void procFinish() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if(bcIntent == null) {
					bcIntent = new Intent(ACTION_INTENT_RECEIVER);
				}
				bcIntent.putExtra("state", INTENT_RECEIVER_STATE_FINISHED);
				sendBroadcast(bcIntent);
				releaseWakeLock();
				isStopService = true;
				stopSelf();
			}
		});
	}
	
	/**
	 * Same ending as procFinish but with state 2; it is reached from the stopped and
	 * decoder-failure callbacks and from a worker crash.
	 */
	private void procStop() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if(bcIntent == null) {
					bcIntent = new Intent(ACTION_INTENT_RECEIVER);
				}
				bcIntent.putExtra("state", INTENT_RECEIVER_STATE_STOPED);
				sendBroadcast(bcIntent);
				releaseWakeLock();
				isStopService = true;
				stopSelf();
			}
		});
	}
	
	public int procBak = -1;
	
	/**
	 * Ends with state 5 after an unsupported video format.
	 */
	private void notSupportVideoFormat() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if(bcIntent == null) {
					bcIntent = new Intent(ACTION_INTENT_RECEIVER);
				}
				bcIntent.putExtra("state", INTENT_RECEIVER_STATE_STOPED_NO_VIDEO_DECODEC);
				sendBroadcast(bcIntent);
				releaseWakeLock();
				isStopService = true;
				stopSelf();
			}
		});
	}

	/**
	 * Ends with state 6 after an unsupported audio format.
	 */
	private void notSupportAudioFormat() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (bcIntent == null) {
					bcIntent = new Intent(ACTION_INTENT_RECEIVER);
				}
				if (bcIntent != null) {
					bcIntent.putExtra("state", INTENT_RECEIVER_STATE_STOPED_NO_AUDIO_DECODEC);
					sendBroadcast(bcIntent);
					releaseWakeLock();
					isStopService = true;
					stopSelf();
				}
			}
		});
	}
	
	private void releaseWakeLock() {

	}
}
