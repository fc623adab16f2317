package com.video.editor.effect.cut;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import localserver.LocalServer;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command: boots the app from its manifest (the Application, then the launcher
 * activity) with the local server replacement running, follows every activity that is started and taps the views named in -Dtaps (id names,
 * comma separated). After each step it prints the screen and writes target/screens/NN_Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private Activity current;
    private int step;

    @Test
    public void start() throws Exception {
        // The code's servers are replaced by the local one, which the code finds through server.url.
        LocalServer server = LocalServer.start(0, new File("stubs/localserver/files"));
        System.setProperty("server.url", server.url());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        String taps = System.getProperty("taps", "");
        for (String name : taps.split(",")) {
            if (name.trim().isEmpty()) {
                continue;
            }
            View view = find(name.trim());
            System.out.println("tap " + name.trim() + (view == null ? ": no such view on screen" : ""));
            if (view != null) {
                view.performClick();
            }
            settle();
        }
    }

    /** Starts the activity of the intent and shows it. */
    private void open(Intent intent) throws Exception {
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        current = (Activity) Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
        settle();
    }

    /** Runs the main looper for three seconds, follows a started activity, then prints the screen. */
    private void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next != null && next.getComponent() != null) {
            System.out.println("started " + next.getComponent().getClassName());
            open(next);
            return;
        }
        print();
    }

    /** The view with that id name in the showing dialog, else in the current activity. */
    private View find(String name) {
        int id = current.getResources().getIdentifier(name, "id", current.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
            return dialog.findViewById(id);
        }
        return id == 0 ? null : current.findViewById(id);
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
}
