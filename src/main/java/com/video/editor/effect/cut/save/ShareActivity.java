/*
 * Drives one video export and then offers to share the result. The SaverParam taken from the
 * Intent extra "param" is passed to SaverService, which reports back through broadcasts carrying
 * "state" and "step". ConvertReceiver turns each broadcast into a Message whose arg1 is either a
 * progress value or a value above 100 for completion. ProgressHandler applies that value to the
 * views on the main thread. The saving flag, outputPath and convertReceiver are shared by the
 * receiver, the handler and the back, home and share handlers. The progress views are looked up in
 * the runnable posted from onCreate, and this must happen before the first progress update.
 */
package com.video.editor.effect.cut.save;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import analytics.Logger;
import app.editor.EditorApplication;
import app.playback2.ShareVideoTask;
import app.appopen.AppOpenAdManager;
import rate.AdLoader;
import app.share.ExportScanCompleteListener;
import app.share.ShareAdReadyObserver;
import app.share.ShareBackHomeCallback;
import app.share.ShareExitHomeCallback;
import app.share.ShareIntentRunnable;
import app.share.ShareLoadObserver;
import app.share.ShareScanCompleteListener;
import app.resource.AppInstallChecker;
import app.resource.ConfirmDialog;
import app.resource.StatusBarUtils;

import com.video.editor.effect.cut.libads.BaseAdActivity;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.save.guard.SaverService;
import com.video.editor.effect.cut.view.VideoSaveProgressView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

public class ShareActivity extends BaseAdActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Receives the progress and completion messages built by ConvertReceiver.
     */
    public ProgressHandler progressHandler;
    public String outputPath;
    /**
     * True from the moment the save service is started until a finished or stopped broadcast
     * arrives. It chooses which back or home dialog is shown, and it blocks the thumbnail share
     * while set.
     */
    public boolean saving = false;
    public RelativeLayout savingInfoLayout;
    public VideoSaveProgressView progressView;
    public TextView progressText;
    public TextView saveInfoText;
    public TextView progressPathText;
    public FrameLayout savedInfoLayout;
    public ImageView thumbView;
    public TextView finishedPathText;
    public ViewGroup bottomAdContainer;
    /**
     * Non-null only while registered. Each unregister path sets it back to null, so the same
     * receiver is not unregistered twice.
     */
    public ConvertReceiver convertReceiver;
    /**
     * Set on the first completion message, so the finished layout, the ad load and the share
     * buttons are set up only once even if more completion messages arrive.
     */
    public boolean saveCompleteHandled;
    public boolean saveCompleted;

    /**
     * Switches to the saving layout and shows the progress value in the progress view and both
     * text views. It reads views that are only looked up in the runnable posted from onCreate, so
     * it must not run before that.
     */
    public static void updateProgress(ShareActivity activity, int progress) {
        activity.savingInfoLayout.setVisibility(View.VISIBLE);
        activity.savedInfoLayout.setVisibility(View.INVISIBLE);
        activity.progressView.setCurrent(progress);
        activity.progressText.setText(String.valueOf(progress) + "%");
        activity.saveInfoText.setText("Save Video：" + progress + "%");

        try {
            // Takes the text after the last occurrence of that character code. If the character is
            // absent, lastIndexOf returns -1 and the whole path is used. A null outputPath throws
            // here, and the catch below only logs it, so the progress values above are still
            // shown.
            String fileName = activity.outputPath.substring(activity.outputPath.lastIndexOf(47) + 1);
            String pathText = activity.getResources().getString(R.string.share_to) + " : " + activity.getResources().getString(R.string.app_name) + "/\n" + fileName;
            activity.progressPathText.setText(pathText);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Logs the chosen exit action under the same category and event name as the share event sent
     * from onCreate. Logging failures are printed and never reach the caller.
     */
    public static void reportAction(ShareActivity activity, String action) {
        try {
            Logger.trackEvent("CommonRate", "Share2EditOrHome", action);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        StatusBarUtils.setStatusBarColor(this, -1);
        StatusBarUtils.fitStatusBarPadding(findViewById(R.id.top_bar));

        try {
            Logger.trackEvent("CommonRate", "Share2EditOrHome", "share");
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.bottomAdContainer = this.findViewById(R.id.ly_bottomad_container);
        AppOpenAdManager.getInstance().init(false);
        AppOpenAdManager.getInstance().loadingLiveData.observe(this, new ShareLoadObserver(this));
        // Created before the posted runnable registers the receiver, so the receiver always has a
        // handler to send to.
        this.progressHandler = new ProgressHandler(this);
        this.findViewById(R.id.share_back).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmBack();
            }
        });
        this.findViewById(R.id.share_home_v).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (saving) {
                    new ConfirmDialog(new ShareBackHomeCallback(ShareActivity.this), ShareActivity.this, "Saving, are you sure to return to the homepage?").show();
                } else {
                    new ConfirmDialog(new ShareExitHomeCallback(ShareActivity.this), ShareActivity.this, "Are you sure to return to the homepage?").show();
                }

            }
        });
        // Runs on the main thread after onCreate returns. It starts the service, registers the
        // receiver and binds the progress views.
        this.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                Intent serviceIntent = new Intent(ShareActivity.this.getApplicationContext(), SaverService.class);
                SaverParam param = (SaverParam) ShareActivity.this.getIntent().getParcelableExtra("param");
                if (param == null) {
                    // Without a parameter object there is nothing to save, so the page exits at
                    // once.
                    ShareActivity.this.exitPage();
                } else {
                    ShareActivity.this.outputPath = param.outputPath;
                    // Without an output path nothing is saved, so no service starts.
                    if (TextUtils.isEmpty(ShareActivity.this.outputPath)) {
                        return;
                    }
                    Bundle extras = new Bundle();
                    extras.putParcelable("param", param);
                    serviceIntent.putExtras(extras);
                    // From API 26 the service is started as a foreground service, which obliges
                    // SaverService to call startForeground shortly after it starts.
                    if (Build.VERSION.SDK_INT >= 26) {
                        ShareActivity.this.startForegroundService(serviceIntent);
                    } else {
                        ShareActivity.this.startService(serviceIntent);
                    }

                    // Any earlier receiver is dropped first, so at most one ConvertReceiver is
                    // registered at a time.
                    ConvertReceiver receiver = convertReceiver;
                    if (receiver != null) {
                        unregisterReceiver(receiver);
                        convertReceiver = null;
                    }

                    IntentFilter filter = new IntentFilter();
                    convertReceiver = new ConvertReceiver();
                    filter.addAction(SaverService.ACTION_INTENT_RECEIVER);
                    registerReceiver(convertReceiver, filter);
                    // Keep the screen on while saving
                    ShareActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    ShareActivity.this.saving = true;

                    // These lookups must come before updateProgress(0), which writes to these
                    // views.
                    ShareActivity.this.savingInfoLayout = ShareActivity.this.findViewById(R.id.saveing_info);
                    ShareActivity.this.progressView = ShareActivity.this.findViewById(R.id.video_progress);
                    ShareActivity.this.progressText = ShareActivity.this.findViewById(R.id.save_progree);
                    ShareActivity.this.saveInfoText = ShareActivity.this.findViewById(R.id.save_info);
                    ShareActivity.this.progressPathText = ShareActivity.this.findViewById(R.id.save_path2);
                    ShareActivity.this.savedInfoLayout = ShareActivity.this.findViewById(R.id.saved_info);
                    ShareActivity.this.thumbView = ShareActivity.this.findViewById(R.id.video_thumb);
                    ShareActivity.this.finishedPathText = ShareActivity.this.findViewById(R.id.save_path);
                    ShareActivity.updateProgress(ShareActivity.this, 0);
                    ShareActivity.this.thumbView.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Sharing from the thumbnail works only after saving has ended and the
                            // output file exists. The scan result is handed to
                            // ShareScanCompleteListener.
                            if (!saving && outputPath != null) {
                                File outputFile = new File(outputPath);
                                if (outputFile.exists()) {
                                    try {
                                        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{outputPath}, null, new ShareScanCompleteListener(ShareActivity.this));
                                    } catch (Exception e) {
                                    }

                                }
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ProgressHandler may already have unregistered the receiver on completion, which is why
        // the null check is needed. Stopping the service here means leaving the page also ends any
        // save still running.
        ConvertReceiver receiver = this.convertReceiver;
        if (receiver != null) {
            this.unregisterReceiver(receiver);
            this.convertReceiver = null;
        }

        this.stopSaverService();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 opens the same confirmation as the back button and consumes the event. Every
        // other key goes to the superclass.
        if (keyCode == 4) {
            this.confirmBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * While saving, confirming stops the save service before closing the page. Otherwise
     * confirming only closes it. Both paths log the "back" action.
     */
    public final void confirmBack() {
        if (this.saving) {
            (new ConfirmDialog(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    ShareActivity.reportAction(ShareActivity.this, "back");
                    ShareActivity.this.stopSaverService();
                    ShareActivity.this.finish();
                }
            }, this, "Saving,are you sure to back?")).show();
        } else {
            (new ConfirmDialog(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    ShareActivity.reportAction(ShareActivity.this, "back");
                    ShareActivity.this.finish();
                }
            }, this, "Are you sure to back?")).show();
        }

    }

    /**
     * Does nothing for an empty package name, a missing output path or a missing file. It shows a
     * toast when the target package is not installed.
     */
    public void shareToApp(String packageName) {
        if (packageName.length() > 0) {
            if (this.outputPath == null) {
                return;
            }

            File outputFile = new File(this.outputPath);
            if (!outputFile.exists()) {
                return;
            }

            if (!AppInstallChecker.isInstalled(this, packageName)) {
                Toast.makeText(this, R.string.app_not_installed, Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                // The file is scanned first so the callback receives a content Uri for it. That
                // callback is not guaranteed to run on the main thread, so the share task is
                // posted with runOnUiThread.
                MediaScannerConnection.scanFile(this.getApplicationContext(), new String[]{this.outputPath}, null, new ScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        ShareActivity.this.runOnUiThread(new ShareVideoTask(this, uri, packageName, 1));
                    }
                });
            } catch (Exception e) {
            }

        }
    }

    /**
     * Stops SaverService only when a running service's class name equals the
     * ACTION_INTENT_RECEIVER string. Any exception from the lookup is printed and ignored.
     */
    public final void stopSaverService() {
        try {
            String serviceName = SaverService.ACTION_INTENT_RECEIVER;
            // From API 26, getRunningServices returns only the caller's own services.
            ActivityManager activityManager = (ActivityManager) this.getSystemService("activity");
            List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);
            int running = 0;
            if (runningServices != null && runningServices.size() > 0) {
                for (int i = 0; i < runningServices.size(); ++i) {
                    if (runningServices.get(i).service.getClassName().toString().equals(serviceName)) {
                        running = 1;
                        break;
                    }

                }
            }

            if (running != 0) {
                Intent stopIntent = new Intent(this.getApplicationContext(), SaverService.class);
                this.stopService(stopIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getAdPosition() {
        return "share";
    }

    @Override
    public String getPageName() {
        return "share";
    }

    /**
     * Maps each broadcast state to an action. Progress states become handler messages. The
     * finished state marks the save done and sends the completion message. Stop states end the
     * page, the server-finish state only clears saving, and any other state is ignored.
     */
    public class ConvertReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra("state", -1);
            if (state == SaverService.INTENT_RECEIVER_STATE_DOING) {
                int step = intent.getIntExtra("step", 0);
                if (step < 0) {
                    step = 0;
                }

                // Progress is held to the range 0 to 99, so a progress message never exceeds 100,
                // a range kept apart from the completion value. For example, step 150 becomes 99
                // and step -5 becomes 0.
                step = step >= 100 ? 99 : step;
                Message progressMessage = new Message();
                progressMessage.arg1 = step;
                ShareActivity.this.progressHandler.sendMessage(progressMessage);
            } else if (state == SaverService.INTENT_RECEIVER_STATE_FINISHED) {
                // Once saving is false, later finished broadcasts are ignored, so completion is
                // signalled once per save.
                if (!ShareActivity.this.saving) {
                    return;
                }

                ShareActivity.this.saving = false;
                String path = ShareActivity.this.outputPath;

                try {
                    // This scan has no callback. Any failure from it is swallowed so the
                    // completion message is still sent.
                    MediaScannerConnection.scanFile(ShareActivity.this, new String[]{path}, (String[]) null, (MediaScannerConnection.OnScanCompletedListener) null);
                } catch (Throwable e) {
                }

                // A value above 100 tells the handler that saving has finished
                Message finishMessage = new Message();
                finishMessage.arg1 = 111;
                ShareActivity.this.progressHandler.sendMessage(finishMessage);
                ShareActivity.this.getWindow().clearFlags(128);
            } else if (state != SaverService.INTENT_RECEIVER_STATE_STOPED && state != SaverService.INTENT_RECEIVER_STATE_STOPED_VIDEO_DESTROY && state != SaverService.INTENT_RECEIVER_STATE_STOPED_AUDIO_DESTROY && state != SaverService.INTENT_RECEIVER_STATE_STOPED_NO_VIDEO_DECODEC && state != SaverService.INTENT_RECEIVER_STATE_STOPED_NO_AUDIO_DECODEC) {
                if (state == SaverService.INTENT_RECEIVER_STATE_SERVER_FINISH) {
                    ShareActivity.this.saving = false;
                }
            } else {
                if (state == SaverService.INTENT_RECEIVER_STATE_STOPED_VIDEO_DESTROY || state == SaverService.INTENT_RECEIVER_STATE_STOPED_AUDIO_DESTROY || state == SaverService.INTENT_RECEIVER_STATE_STOPED_NO_VIDEO_DECODEC) {

                }

                // saving is cleared before exitPage so that no later finished broadcast is acted
                // on.
                ShareActivity.this.saving = false;
                ShareActivity.this.exitPage();
            }

        }
    }

    /**
     * Applies progress and completion messages on the looper of the thread that created it, which
     * is the main thread because it is built in onCreate.
     */
    public static class ProgressHandler extends Handler {
        /**
         * Held weakly so pending messages do not keep a destroyed activity alive. Messages that
         * arrive after it has been collected are dropped.
         */
        public WeakReference<ShareActivity> activityRef;

        public ProgressHandler(ShareActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            ShareActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }

            boolean finished = false;
            int progress = message.arg1;
            // Any value above 100 means completion, for example the 111 sent by ConvertReceiver.
            // Values from 0 to 100 only update the progress display.
            if (progress > 100) {
                if (!activity.saveCompleteHandled) {
                    activity.saveCompleteHandled = true;
                    activity.savingInfoLayout.setVisibility(View.GONE);
                    activity.savedInfoLayout.setVisibility(View.VISIBLE);
                    (new AdLoader(false, false)).load(activity);
                    File outputFile = new File(activity.outputPath);
                    // The saved path text and the share buttons are set up only if the output file
                    // exists. Otherwise the finished layout shows without them.
                    if (outputFile.exists()) {
                        try {
                            MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{activity.outputPath}, null, new ExportScanCompleteListener(activity));
                        } catch (Exception e) {
                        }

                        String fileName = activity.outputPath.substring(activity.outputPath.lastIndexOf(47) + 1);
                        String pathText = activity.getResources().getString(R.string.share_to) + " : " + activity.getResources().getString(R.string.app_name) + "/" + fileName;
                        activity.finishedPathText.setText(pathText);
                        // The share buttons are wired only at this point, so they do nothing
                        // before a successful save.
                        activity.findViewById(R.id.share_instagram).setOnClickListener(activity.new ShareInstagramListener(null));
                        activity.findViewById(R.id.share_facebook).setOnClickListener(activity.new ShareFacebookListener(null));
                        activity.findViewById(R.id.share_more).setOnClickListener(activity.new ShareMoreTask(null));
                    }
                }

                try {
                    Application application = activity.getApplication();
                    if (application instanceof EditorApplication) {
                        Objects.requireNonNull((EditorApplication) application);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                finished = true;
            } else {
                updateProgress(activity, progress);
            }

            // This runs on every completion message, not just the first. It unregisters the
            // receiver and stops the service once the export is reported done.
            if (finished) {
                try {
                    ConvertReceiver receiver = activity.convertReceiver;
                    if (receiver != null) {
                        activity.unregisterReceiver(receiver);
                        activity.convertReceiver = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                activity.stopSaverService();
            }

            super.handleMessage(message);
        }
    }

    /** Scan callback of a share to one app; ShareVideoTask reads shareActivity. */
    public abstract class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
        public final ShareActivity shareActivity = ShareActivity.this;
    }

    /**
     * The constructor ignores its argument, and the handler passes null. A click logs an event and
     * shares the output with a fixed package.
     */
    public class ShareFacebookListener implements android.view.View.OnClickListener {
        public ShareFacebookListener(ShareAdReadyObserver unused) {
        }

        @Override
        public void onClick(View view) {
            Logger.logEvent("share_facebook");
            ShareActivity.this.shareToApp("com.facebook.katana");
        }
    }

    public class ShareInstagramListener implements android.view.View.OnClickListener {
        public ShareInstagramListener(ShareAdReadyObserver unused) {
        }

        @Override
        public void onClick(View view) {
            Logger.logEvent("share_instagram");
            ShareActivity.this.shareToApp("com.instagram.android");
        }
    }

    public class ShareMoreTask implements android.view.View.OnClickListener {
        public final ShareActivity activity = ShareActivity.this;

        public ShareMoreTask(ShareAdReadyObserver unused) {
        }

        /** Scan callback of a share; outer is the task that started the scan. */
        public abstract class ScanListener implements MediaScannerConnection.OnScanCompletedListener {
            public final ShareMoreTask outer = ShareMoreTask.this;
        }

        /**
         * Shares the output file in the same way as shareToApp, but checks for no package name and
         * no installed app. It only requires that the output path is set and the file exists.
         */
        @Override
        public void onClick(View view) {
            if (ShareActivity.this.outputPath == null) {
                return;
            }

            File outputFile = new File(ShareActivity.this.outputPath);
            if (!outputFile.exists()) {
                return;
            }

            try {
                // The scan supplies the content Uri. ShareIntentRunnable then receives the
                // listener and that Uri, and it runs on the main thread.
                MediaScannerConnection.scanFile(ShareActivity.this.getApplicationContext(), new String[]{ShareActivity.this.outputPath}, null, new ScanListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        ShareActivity.this.runOnUiThread(new ShareIntentRunnable(this, uri));
                    }
                });
            } catch (Exception e) {
            }

        }
    }
}
