package com.video.editor.effect.cut;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

import com.video.editor.effect.cut.application.VideoEditorApplication;

import localserver.LocalServer;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start command: boots the app from its manifest (the Application, then the launcher
 * activity) with the local server replacement running, follows every activity that is started
 * and taps the views named in -Dtaps (id names, comma separated; a visible text also works,
 * name#2 takes the second match, "back" is the back key, and name~hold or name~drag is a finger
 * held on the view or drawn across it; name~text:Hello types into a text field). After each
 * step it prints the screen and writes target/screens/NN_Name.png; an intent for another app is
 * printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = StartApp.Device.class, shadows = {StartApp.DeviceScanner.class, StartApp.DevicePlayer.class})
public class StartApp {

    /** The device's media store. */
    static DeviceMedia media;
    private Activity current;
    /** The open activities, oldest first, and the request that started each. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<ShadowActivity.IntentForResult> requests = new ArrayList<>();
    private int step;
    /** The last permission request the user answered. */
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The device's pictures and videos: the files named in -Dmedia, served as its media store.
        media = new DeviceMedia(System.getProperty("media", ""));
        // attached as a device attaches a provider, so its files open through the resolver
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        media.attachInfo(app, info);
        ShadowContentResolver.registerProviderInternal("media", media);
        System.out.println("application: " + app.getClass().getSuperclass().getName());
        // the user allows the permissions the app asks for
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(new ShadowActivity.IntentForResult(launch, -1));
        String taps = System.getProperty("taps", "");
        for (String name : taps.split(",")) {
            if (name.trim().isEmpty()) {
                continue;
            }
            if (name.trim().equals("back")) {
                System.out.println("tap back");
                Dialog dialog = ShadowDialog.getLatestDialog();
                Window.Callback target = dialog != null && dialog.isShowing() ? dialog : current;
                target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                settle();
                continue;
            }
            String[] gesture = name.trim().split("~");
            View view = find(gesture[0]);
            // not on screen: swipe the lists that scroll sideways along, as a user looks for it
            for (int i = 0; i < 5 && view == null; i++) {
                swipe(current.getWindow().getDecorView());
                shadowOf(Looper.getMainLooper()).idle();
                view = find(gesture[0]);
            }
            System.out.println("tap " + name.trim() + (view == null ? ": no such view on screen" : ""));
            if (view != null && gesture.length > 1 && gesture[1].startsWith("text:")) {
                // as the keyboard types: the field takes the focus, the text goes in through its
                // input connection
                view.requestFocus();
                view.onCreateInputConnection(new EditorInfo()).commitText(gesture[1].substring(5), 1);
                settle();
                continue;
            }
            if (view != null && gesture.length > 1) {
                touch(view, gesture[1].equals("drag"));
                settle();
                continue;
            }
            // as a finger does: the touch goes to the nearest view that takes clicks
            while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                if (view.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                    view = null;
                    break;
                }
                view = (View) view.getParent();
            }
            if (view != null) {
                view.performClick();
            }
            settle();
        }
    }

    /**
     * A finger on the view's middle: held there one second (the looper running), or drawn a
     * quarter of the view's width to the left along its middle; then lifted.
     */
    private void touch(View view, boolean drag) throws Exception {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 0; i < 10; i++) {
            run(1);
            if (drag) {
                x -= view.getWidth() / 40f;
                root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Runs the main looper for tenths of a second of the app's clock and of real time. */
    private void run(int tenths) throws InterruptedException {
        for (int i = 0; i < tenths; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /**
     * Starts the activity of the intent, or hands the intent to a singleTask or singleTop one that
     * is open (closing those above it), and shows it.
     */
    private void open(ShadowActivity.IntentForResult request) throws Exception {
        String name = request.intent.getComponent().getClassName();
        ActivityController<? extends Activity> controller = null;
        if (current != null && current.getPackageManager().getActivityInfo(request.intent.getComponent(), 0).launchMode
                != ActivityInfo.LAUNCH_MULTIPLE) {
            for (int i = stack.size() - 1; i >= 0 && controller == null; i--) {
                if (stack.get(i).get().getClass().getName().equals(name) && !stack.get(i).get().isFinishing()) {
                    controller = stack.get(i);
                    while (stack.size() > i + 1) {
                        stack.remove(stack.size() - 1).get().finish();
                        requests.remove(requests.size() - 1);
                    }
                    controller.newIntent(request.intent);
                }
            }
        }
        if (controller == null) {
            controller = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), request.intent).setup();
            stack.add(controller);
            requests.add(request);
        }
        current = controller.get();
        settle();
    }

    /**
     * Runs the main looper for three seconds, follows a started activity or goes back from a
     * finished one (with its result), then prints the screen. An intent for another app (share,
     * mail, store, settings, camera, picker) is printed: its action, type, data and stream.
     */
    private void settle() throws Exception {
        // three seconds of the app's clock and of real time, for the work of background threads
        run(30);
        // the services the app starts run as the device runs them
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            System.out.println("service " + service.getComponent().getClassName());
            Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                    .create().startCommand(0, 1);
        }
        // the user allows what the app asks for (the permissions were granted at the start)
        ShadowActivity.PermissionsRequest asked = shadowOf(current).getLastRequestedPermission();
        if (asked != null && asked != answered) {
            answered = asked;
            // the system's permission screen, which closes with the answer
            Intent screen = shadowOf(current).getNextStartedActivityForResult().intent;
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            System.out.println("permissions " + asked.requestCode + " " + Arrays.toString(asked.requestedPermissions) + " granted");
            shadowOf(current).receiveResult(screen, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[asked.requestedPermissions.length]));
        }
        ShadowActivity.IntentForResult next = shadowOf(current).getNextStartedActivityForResult();
        // the same start as the application records it (or one from outside an activity)
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null && started != null) {
            next = new ShadowActivity.IntentForResult(started, -1);
        }
        if (next != null && next.intent.getComponent() != null) {
            System.out.println("started " + next.intent.getComponent().getClassName());
            open(next);
            return;
        }
        if (next != null) {
            Intent out = Intent.ACTION_CHOOSER.equals(next.intent.getAction())
                    ? next.intent.getParcelableExtra(Intent.EXTRA_INTENT) : next.intent;
            System.out.println("outside " + out.getAction() + " type " + out.getType() + " data " + out.getData()
                    + " stream " + (out.getExtras() == null ? null : out.getExtras().get(Intent.EXTRA_STREAM)));
            if (answer(next)) {
                settle();
                return;
            }
        }
        // an activity that finished while below another is gone
        for (int i = stack.size() - 2; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                stack.remove(i);
                requests.remove(i);
            }
        }
        if (current.isFinishing() && stack.size() > 1) {
            Activity child = stack.remove(stack.size() - 1).get();
            ShadowActivity.IntentForResult request = requests.remove(requests.size() - 1);
            current = stack.get(stack.size() - 1).get();
            System.out.println("back to " + current.getClass().getName());
            if (request.requestCode >= 0) {
                shadowOf(current).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
            }
            settle();
            return;
        }
        if (current.isFinishing()) {
            System.out.println("left the app: " + current.getClass().getName() + " finished");
            return;
        }
        print();
    }

    /**
     * Answers as the camera app (a capture with EXTRA_OUTPUT gets the first -Dmedia file of its
     * kind written there) and the gallery (a pick gets the first picture's media store uri); with
     * no file of the kind asked the user backed out. False for any other app's intent.
     */
    private boolean answer(ShadowActivity.IntentForResult request) throws Exception {
        String action = request.intent.getAction();
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        boolean capture = output != null && (MediaStore.ACTION_VIDEO_CAPTURE.equals(action)
                || MediaStore.ACTION_IMAGE_CAPTURE.equals(action));
        if (request.requestCode < 0 || !(capture || Intent.ACTION_PICK.equals(action))) {
            return false;
        }
        File file = media.first(MediaStore.ACTION_VIDEO_CAPTURE.equals(action));
        Intent result = null;
        if (file != null && capture) {
            try (OutputStream out = new ParcelFileDescriptor.AutoCloseOutputStream(
                    ShadowContentResolver.getProvider(output).openFile(output, "w"))) {
                java.nio.file.Files.copy(file.toPath(), out);
            }
        } else if (file != null) {
            result = new Intent().setData(media.add(file));
        }
        System.out.println("answered " + (file == null ? "cancelled" : "with " + file.getName()));
        shadowOf(current).receiveResult(request.intent, file == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        return true;
    }

    /**
     * The shown view with that id name, or else with that text; "name#2" takes the second of
     * several. The showing dialog is searched first, then the current activity.
     */
    private View find(String name) {
        int index = name.contains("#") ? Integer.parseInt(name.substring(name.indexOf('#') + 1)) : 1;
        String key = name.contains("#") ? name.substring(0, name.indexOf('#')) : name;
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> roots = new ArrayList<>();
        if (dialog != null && dialog.isShowing()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(current.getWindow().getDecorView());
        int id = current.getResources().getIdentifier(key, "id", current.getPackageName());
        for (View root : roots) {
            List<View> found = new ArrayList<>();
            match(root, id, key, found);
            if (found.size() >= index) {
                return found.get(index - 1);
            }
        }
        return null;
    }

    private void swipe(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.canScrollHorizontally(1)) {
            view.scrollBy(view.getWidth() / 2, 0);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                swipe(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void match(View view, int id, String text, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if ((id != 0 && view.getId() == id) || (id == 0 && view instanceof TextView
                && text.equals(((TextView) view).getText().toString()))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                match(((ViewGroup) view).getChildAt(i), id, text, found);
            }
        }
    }

    /** Prints the activity, its visible texts and view ids, and writes its picture. */
    private void print() throws Exception {
        View root = current.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            root = dialog.getWindow().getDecorView();
        }
        List<String> texts = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        collect(root, texts, ids);
        System.out.println("screen " + (++step) + ": " + current.getClass().getName()
                + (root != current.getWindow().getDecorView() ? " + dialog" : ""));
        System.out.println("  texts: " + texts);
        System.out.println("  ids: " + ids);
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir,
                String.format("%02d_%s.png", step, current.getClass().getSimpleName())))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void collect(View view, List<String> texts, List<String> ids) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) == 0x7f) {
            ids.add(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, ids);
            }
        }
    }

    /**
     * The manifest's Application as a device runs it: the local server replacement is up before
     * it starts (the code finds it through server.url), and its process has the package's name,
     * which the start-up reads from /proc (Robolectric's pid 0 has none).
     */
    public static class Device extends VideoEditorApplication {
        @Override
        public void attachBaseContext(Context base) {
            try {
                System.setProperty("server.url", LocalServer.start(0, new File("stubs/localserver/files")).url());
                Process process = new ProcessBuilder("bash", "-c", "exec -a " + base.getPackageName() + " cat").start();
                ShadowProcess.setPid((int) process.pid());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            super.attachBaseContext(base);
        }
    }

    /** The device's media scanner: a scanned file joins the media store; the app hears back on another thread. */
    @Implements(MediaScannerConnection.class)
    public static class DeviceScanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] types, MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                Uri uri = new File(path).isFile() ? media.add(new File(path)) : null;
                if (callback != null) {
                    new Thread(() -> callback.onScanCompleted(path, uri)).start();
                }
            }
        }
    }

    /**
     * The device's media player: it decodes the file it is handed, so it knows its length (WAV, or
     * an MP4's movie header); a file that is not there fails as before.
     */
    @Implements(MediaPlayer.class)
    public static class DevicePlayer extends ShadowMediaPlayer {
        @Implementation
        @Override
        protected void setDataSource(String path) throws IOException {
            File file = new File(path);
            if (file.isFile()) {
                int duration;
                try {
                    AudioFileFormat format = AudioSystem.getAudioFileFormat(file);
                    duration = (int) (format.getFrameLength() * 1000L / format.getFormat().getFrameRate());
                } catch (Exception notAudio) {
                    duration = (int) DeviceMedia.mp4Duration(file);
                }
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new MediaInfo(duration, 0));
            }
            super.setDataSource(path);
        }
    }

    /**
     * The device's media store with the files of -Dmedia (comma separated) and those scanned
     * since: ids 1, 2, ... in that order.
     */
    static class DeviceMedia extends ContentProvider {
        private final List<File> files = new ArrayList<>();

        DeviceMedia(String paths) {
            for (String path : paths.split(",")) {
                if (!path.trim().isEmpty()) {
                    files.add(new File(path.trim()).getAbsoluteFile());
                }
            }
        }

        /** The store's first video (or, for false, its first picture); null if it holds none. */
        File first(boolean video) {
            for (File file : files) {
                String mime = URLConnection.guessContentTypeFromName(file.getName());
                if (mime != null && mime.startsWith(video ? "video/" : "image/")) {
                    return file;
                }
            }
            return null;
        }

        /** The store's uri of the file, which joins the store if it is new. */
        Uri add(File file) {
            if (!files.contains(file.getAbsoluteFile())) {
                files.add(file.getAbsoluteFile());
            }
            String mime = URLConnection.guessContentTypeFromName(file.getName());
            return Uri.parse("content://media/external/" + (mime != null && mime.startsWith("video/") ? "video" : "images")
                    + "/media/" + (files.indexOf(file.getAbsoluteFile()) + 1));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String kind = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "files";
            Matcher id = Pattern.compile("_id\\s*=\\s*'?(\\d+)").matcher(selection == null ? "" : selection);
            String last = uri.getLastPathSegment();
            long only = id.find() ? Long.parseLong(id.group(1)) : last != null && last.matches("\\d+") ? Long.parseLong(last) : -1;
            if (projection == null) {
                projection = new String[]{"_id", "_data", "_display_name", "mime_type"};
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            // a device that has stored no thumbnails: the app reads the files themselves
            if (uri.getPathSegments().contains("thumbnails")) {
                return cursor;
            }
            for (int i = files.size() - 1; i >= 0; i--) {
                File file = files.get(i);
                String mime = URLConnection.guessContentTypeFromName(file.getName());
                boolean video = mime != null && mime.startsWith("video/");
                if ((only != -1 && only != i + 1) || (kind.equals("images") && video) || (kind.equals("video") && !video)
                        || kind.equals("audio")) {
                    continue;
                }
                BitmapFactory.Options size = new BitmapFactory.Options();
                size.inJustDecodeBounds = true;
                if (video) {
                    int[] frame = mp4Size(file);
                    size.outWidth = frame[0];
                    size.outHeight = frame[1];
                } else {
                    BitmapFactory.decodeFile(file.getPath(), size);
                }
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        case "_id": row[c] = i + 1; break;
                        case "_data": row[c] = file.getPath(); break;
                        case "_display_name": row[c] = file.getName(); break;
                        case "mime_type": row[c] = mime; break;
                        case "_size": row[c] = file.length(); break;
                        case "datetaken": row[c] = file.lastModified(); break;
                        case "date_added": case "date_modified": row[c] = file.lastModified() / 1000; break;
                        case "bucket_id": row[c] = file.getParent().hashCode(); break;
                        case "bucket_display_name": row[c] = file.getParentFile().getName(); break;
                        case "width": row[c] = Math.max(size.outWidth, 0); break;
                        case "height": row[c] = Math.max(size.outHeight, 0); break;
                        case "resolution": row[c] = Math.max(size.outWidth, 0) + "x" + Math.max(size.outHeight, 0); break;
                        case "duration": row[c] = video ? mp4Duration(file) : 0; break;
                        default: row[c] = 0;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /** The movie header's duration of an MP4 file in ms, 0 if it has none. */
        static long mp4Duration(File file) {
            try {
                byte[] data = java.nio.file.Files.readAllBytes(file.toPath());
                ByteBuffer buffer = ByteBuffer.wrap(data);
                int i = box(data, "mvhd", 4);
                if (i != -1) {
                    boolean wide = data[i + 4] == 1;
                    long scale = buffer.getInt(i + (wide ? 24 : 16)) & 0xffffffffL;
                    long duration = wide ? buffer.getLong(i + 28) : buffer.getInt(i + 20) & 0xffffffffL;
                    return scale == 0 ? 0 : duration * 1000 / scale;
                }
            } catch (Exception ignored) {
            }
            return 0;
        }

        /** The first video track header's width and height of an MP4 file, 0 x 0 if it has none. */
        static int[] mp4Size(File file) {
            try {
                byte[] data = java.nio.file.Files.readAllBytes(file.toPath());
                ByteBuffer buffer = ByteBuffer.wrap(data);
                for (int i = box(data, "tkhd", 4); i != -1; i = box(data, "tkhd", i + 1)) {
                    // 16.16 fixed point, after the version's times and the matrix
                    int at = i + (data[i + 4] == 1 ? 92 : 80);
                    if (buffer.getInt(at) >>> 16 > 0) {
                        return new int[]{buffer.getInt(at) >>> 16, buffer.getInt(at + 4) >>> 16};
                    }
                }
            } catch (Exception ignored) {
            }
            return new int[2];
        }

        /** Where the next box of that type (its type's first byte) is at or after from, -1 if none. */
        static int box(byte[] data, String type, int from) {
            for (int i = from; i + 4 <= data.length; i++) {
                if (data[i] == type.charAt(0) && data[i + 1] == type.charAt(1) && data[i + 2] == type.charAt(2)
                        && data[i + 3] == type.charAt(3)) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            int index = Integer.parseInt(uri.getLastPathSegment()) - 1;
            if (index < 0 || index >= files.size()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(files.get(index), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
