/*
 * Describes a downloadable effect whose files live under the app's files directory in
 * effect/<name>. downloadRes first checks that a verify file is already present. If it is not, the
 * method confirms the target folder resolves inside effect/ and queues two jobs on the shared
 * Downloader, keyed by URL: one for the icon, which is copied to icon.png, and one for the zip.
 * Before the zip is unzipped into that folder, every entry is checked to land inside it. Progress,
 * finish and error are posted as android.os.Message objects on the default EventBus: obj is this
 * resource, arg2 echoes the caller's type, arg1 is a percentage, and the status text goes into
 * downloadMessage on the resource. Once the files exist locally, the path getters point at them.
 */
package com.video.editor.effect.cut.effectnew.resmanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;

import app.editor.EditorApplication;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import imageutil.BitmapLoader;

import downloader.Downloader;

import download.DownloadJob;
import download.FileDownloadListener;

public class EffectOnlineRes extends EffectRes{
    private static final String TAG = "EffectOnlineResT";

    /**
     * Both the download URL and the key into the Downloader task map, so it must be set before
     * downloadRes is called.
     */
    public String zipUri;
    private String uniqid;

    /**
     * Shadows the base class field of the same name, and defaults to true here. The overridden
     * accessors use this field, but direct field access through an EffectRes-typed reference reads
     * the base field instead.
     */
    public boolean isOnlineRes = true;

    public String getZipUri() {
        return zipUri;
    }

    public void setZipUri(String zipUri) {
        this.zipUri = zipUri;
    }

    @Override
    public boolean isOnlineRes() {
        return isOnlineRes;
    }

    @Override
    public void setOnlineRes(boolean onlineRes) {
        isOnlineRes = onlineRes;
    }

    /**
     * name is joined in unescaped. A name such as "../x" therefore resolves outside effect/, which
     * is why downloadRes checks containment before writing anything.
     */
    public String getResPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/effect/" + getName();
    }

    /**
     * isDownloaded tests whether this file exists, so the archive must supply it. For Video type
     * it is main_bg.png; for every other type it is config.json.
     */
    private String getVerifyPath(){
        if (getType().equals(Type.Video))
            return getBgPath();
        else
            return getResPath(EditorApplication.appContext)+"/config.json";
    }

    /**
     * The type argument is never interpreted here; it is only copied into arg2 of every posted
     * message so listeners can tell requests apart.
     */
    public void downloadRes(Context context, final int type){

        // When the resource is already present, this branch posts DownloadFinish at once and
        // starts neither download, so a missing icon is not refetched.
        if (isDownloaded()) {
            final Message msg = Message.obtain();
            setDownloadMessage("DownloadFinish");
            msg.obj = this;
            msg.arg2 = type;
            EventBus.getDefault().post(msg);
            return;
        }

        // Canonical resolution catches names that escape the effect directory, for example name
        // "../../x". A rejected name posts DownloadError and nothing is fetched.
        final File destDir = new File(getResPath(context));
        if (!isInside(new File(context.getFilesDir(), "effect"), destDir)) {
            final Message msg = Message.obtain();
            msg.arg2 = type;
            setDownloadMessage("DownloadError");
            msg.obj = this;
            EventBus.getDefault().post(msg);
            return;
        }
        // Logging only; its result does not affect the flow.
        Log.d(TAG, "downloadRes: fileExists" + (FileUtils.isFileExists(new File(getVerifyPath()))));

        // Uses the disIconPath field directly, not the overridden getter, so the field must hold
        // the remote icon address. An existing job for the same URL is reused rather than created
        // anew.
        GetRequest<File> request = new GetRequest<>(disIconPath);
        Downloader manager = Downloader.Holder.instance;
        DownloadJob task = manager.tasks.get(disIconPath);
        if (task == null) {
            task = new DownloadJob(disIconPath, request);
            manager.tasks.put(disIconPath, task);
        }

        // prepare is called before the listener is attached and before start.
        task.prepare();

        // The icon job posts no events. It deletes any local icon on start, on remove and on
        // error, and copies the fetched file to icon.png when it finishes.
        FileDownloadListener iconListener = new FileDownloadListener(disIconPath) {
            @Override
            public void onStart(Progress progress) {
                FileUtils.delete(getLocalIconPath());
            }

            @Override
            public void onRemove(Progress progress) {
                FileUtils.delete(getLocalIconPath());
            }

            @Override
            public void onProgress(Progress progress) {
            }

            @Override
            public void onError(Progress progress) {
                FileUtils.delete(getLocalIconPath());
            }

            @Override
            public void onFinish(File file, Progress progress) {
                // This local destDir shadows the outer one and names the icon file, not the
                // extraction folder.
                File destDir = new File(getLocalIconPath());
                if (file!= null){
                    FileUtils.copy(file, destDir);
                }
            }
        };
        task.listeners.put(iconListener.tag, iconListener);
        task.start();

        // The zip follows the same reuse-or-create pattern, keyed by zipUri.
        request = new GetRequest<>(zipUri);
        manager = Downloader.Holder.instance;
        task = manager.tasks.get(zipUri);
        if (task == null) {
            task = new DownloadJob(zipUri, request);
            manager.tasks.put(zipUri, task);
        }

        task.prepare();

        FileDownloadListener zipListener = new FileDownloadListener(zipUri) {
            @Override
            public void onStart(Progress progress) {
            }

            @Override
            public void onRemove(Progress progress) {

            }

            // The fraction is scaled and truncated into arg1; for example, 0.427 becomes 42.
            @Override
            public void onProgress(Progress progress) {
                Log.d(TAG, "onProgress: "+progress);
                final Message msg = Message.obtain();
                msg.arg1 = (int)(progress.fraction * 100);
                msg.arg2 = type;
                setDownloadMessage("DownloadProgress");
                msg.obj = EffectOnlineRes.this;
                EventBus.getDefault().post(msg);
            }

            @Override
            public void onError(Progress progress) {
                Log.d(TAG, "onError: ");
                final Message msg = Message.obtain();
                msg.arg2 = type;
                // setDownloadMessage writes to this shared resource before the post, so a listener
                // must read the status from msg.obj, and the next event overwrites it.
                setDownloadMessage("DownloadError");
                msg.obj = EffectOnlineRes.this;
                EventBus.getDefault().post(msg);
            }

            @Override
            public void onFinish(File file, Progress progress) {
                Log.d(TAG, "onFinish: "+file);
                try {
                    // A finish with zero bytes received is reported as an error rather than
                    // unzipped.
                    if(progress.currentSize == 0){
                        onError(progress);
                        return;
                    }
                    // Every entry is checked before anything is extracted. One entry such as
                    // "../../x" rejects the whole archive, so nothing is written.
                    if (!entriesStayInside(file, destDir)) {
                        onError(progress);
                        return;
                    }
                    // The folder is created first, so unzipFile has a target directory.
                    FileUtils.createOrExistsDir(destDir);
                    ZipUtils.unzipFile(file,destDir);

                    final Message msg = Message.obtain();
                    setDownloadMessage("DownloadFinish");
                    msg.obj = EffectOnlineRes.this;
                    msg.arg2 = type;
                    EventBus.getDefault().post(msg);

                } catch (IOException e) {
                    Log.e(TAG, "onFinish: ", e);
                    FileUtils.delete(destDir.getAbsolutePath());
                    onError(progress);
                }
            }
        };
        task.listeners.put(zipListener.tag, zipListener);
        task.start();
    }

    /**
     * Canonical paths resolve ".." and symlinks. The separator is appended so that a sibling such
     * as /effect2 does not count as inside /effect. The base itself counts as inside, and any
     * IOException counts as outside.
     */
    private static boolean isInside(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns false at the first entry that resolves outside destDir, and returns true for an
     * archive with no entries. The ZipFile is closed in the finally block on every path, including
     * when an exception is thrown.
     */
    private static boolean entriesStayInside(File zip, File destDir) throws IOException {
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (!isInside(destDir, new File(destDir, entry.getName()))) {
                    return false;
                }
            }
        } finally {
            zipFile.close();
        }
        return true;
    }

    /**
     * Holds "DownloadFinish", "DownloadProgress" or "DownloadError", whichever was set just before
     * the latest post.
     */
    public String downloadMessage;

    public String getDownloadMessage() {
        return downloadMessage;
    }

    public void setDownloadMessage(String downloadMessage) {
        this.downloadMessage = downloadMessage;
    }

    public boolean isDownloaded(){
        return FileUtils.isFileExists(getVerifyPath());
    }
    public boolean isIconDownloaded(){
        return FileUtils.isFileExists(getLocalIconPath());
    }

    private String getLocalIconPath() {
        return getResPath(EditorApplication.appContext)+"/icon.png";
    }

    @Override
    public String getDisIconPath() {
        // Returns the local icon.png once it exists. Otherwise the raw field is returned, without
        // the asset prefix the base class adds.
        return (isOnlineRes && isIconDownloaded())?getLocalIconPath():disIconPath;
    }

    @Override
    public String getIconPath() {
        return (isOnlineRes && isIconDownloaded())?getLocalIconPath():iconPath;
    }

    /**
     * Both branches build the same main_bg.png path.
     */
    @Override
    public String getBgPath(){
        if (getType().equals(Type.Video))
            return getResPath(EditorApplication.appContext) + "/main_bg.png";
        else
            return getResPath(EditorApplication.appContext) + "/main_bg.png";
    }

    /**
     * The foreground file is main_fg.mp4 for Video type and main_fg.png for every other type.
     */
    @Override
    public String getFgPath(){
        if (getType().equals(Type.Video))
            return getResPath(EditorApplication.appContext) + "/main_fg.mp4";
        else
            return getResPath(EditorApplication.appContext) + "/main_fg.png";
    }

    /**
     * The bitmap loaders here read from the resource folder on disk, whereas the base versions
     * read from assets.
     */
    @Override
    public Bitmap getBgBitmap(Context context){
        return(BitmapLoader.loadBitmap(context, getBgPath()));
    }
    public Bitmap getFgBitmap(Context context){
        return(BitmapLoader.loadBitmap(context, getFgPath()));
    }

    public String getUniqid() {
        return uniqid;
    }

    public void setUniqid(String uniqid) {
        this.uniqid = uniqid;
    }
}
