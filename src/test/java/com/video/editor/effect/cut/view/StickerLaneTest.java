/*
 * Robolectric tests that drive VideoMainActivity's sticker and GIF tools and check that each pick
 * reaches the canvas, the sticker track and the timeline lane. open() builds the editor around two
 * image media, and tapTool() and page() click through the tool bar and the sticker pager. Both
 * wait through await(), which alternates sleeping with idling the main looper so that work posted
 * from background threads gets run. closeDatabase() runs after every test and tears down the
 * editor, the thread pool and the database singleton in that order, so that no state leaks into
 * the next test. The last test calls VideoSticker.adjustBounds directly, without an activity.
 */
package com.video.editor.effect.cut.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.EditorApplication;
import app.material.db.MaterialDatabaseHolder;
import app.picker.NextButtonTask;
import app.resource.ThreadPoolHelper;

import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.adapter.MainFuncAdapter;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.material.MaterialActivity;
import com.video.editor.effect.cut.picker.MediaPickerActivity;
import com.video.editor.effect.cut.play.BaseMedia;
import com.video.editor.effect.cut.play.ImageMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import gif.GifSticker;

import model.Label;
import model.NamedValue;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import sticker.EffectData;
import sticker.StickerDaoImpl;
import sticker.StickerEntity;
import timeline.TimelineSticker;

/** The STICKER and GIF tools: stickers and GIFs onto the video and its lane, and the rules they keep. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickerLaneTest {

    /**
     * The tests run under a plain Application, so the editor's static appContext is filled in here
     * before any activity is built.
     */
    @Before
    public void setUp() {
        EditorApplication.appContext = RuntimeEnvironment.getApplication();
    }

    @After
    public void closeDatabase() throws InterruptedException {
        // an editor left open would still hear the bus in the next test
        if (editor != null) {
            editor.destroy();
        }
        // a sticker bar's pool task may still be opening the database, which close would lock out
        if (ThreadPoolHelper.threadPool != null) {
            ThreadPoolHelper.threadPool.shutdown();
            // The wait is bounded at ten seconds and its result is ignored, so a task still
            // running after that keeps running while the database is closed.
            ThreadPoolHelper.threadPool.awaitTermination(10, TimeUnit.SECONDS);
            // Cleared so that no later test is handed a pool that has already been shut down.
            ThreadPoolHelper.threadPool = null;
        }
        MaterialDatabaseHolder holder = MaterialDatabaseHolder.getInstance(null);
        if (holder.database != null) {
            holder.database.close();
        }
        // Cleared so that the holder whose database was just closed is not handed to the next
        // test.
        MaterialDatabaseHolder.instance = null;
    }

    /**
     * Set by open() and left null in tests that never open the editor, which is why closeDatabase
     * checks it.
     */
    private ActivityController<VideoMainActivity> editor;

    /** Opens the editor as NextButtonTask does, with two images. */
    private VideoMainActivity open() {
        List<BaseMedia> list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            BaseMedia media = new ImageMedia();
            // Each media gets its own content URI, ending in 0 and 1.
            media.uri = Uri.parse("content://media/external/images/media/" + i);
            media.width = 1080;
            media.height = 1920;
            media.duration = NextButtonTask.IMAGE_DURATION;
            media.mediaType = 1;
            list.add(media);
        }
        // The intent carries no extras, so the media reach the activity only through this static
        // list, which must be set before buildActivity.
        MediaPickerActivity.sharedMediaList = list;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoMainActivity.class);
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the tool bar exists when the test looks for it.
        editor = Robolectric.buildActivity(VideoMainActivity.class, intent).setup();
        return editor.get();
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        // Polls up to 1000 times. Each round sleeps 10 ms so background threads can progress, then
        // runs whatever they posted to the main thread, giving roughly ten seconds in all.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** Taps a tool of the editor's tool bar. */
    private static void tapTool(VideoMainActivity activity, MainFuncAdapter.MAINFUNC tool) throws InterruptedException {
        RecyclerView tools = activity.findViewById(R.id.home_main_func);
        // The enum's ordinal is used as the adapter position, so the tool bar must list its tools
        // in MAINFUNC order. Scrolling first makes the RecyclerView bind that position, since only
        // bound positions have a view holder.
        tools.scrollToPosition(tool.ordinal());
        await("the tool bar was not laid out", () -> tools.findViewHolderForAdapterPosition(tool.ordinal()) != null);
        tools.findViewHolderForAdapterPosition(tool.ordinal()).itemView.performClick();
        // Runs the work the click posted to the main thread, such as opening the sticker bar.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The grid of the pager's current page. */
    private static RecyclerView page(VideoStickerBar bar) throws InterruptedException {
        // Waits until the pager has a child page whose first cell is bound, then takes that first
        // child as the grid.
        await("the sticker page was not laid out", () -> bar.viewPager.getChildCount() > 0
                && ((RecyclerView) bar.viewPager.getChildAt(0)).findViewHolderForAdapterPosition(0) != null);
        return (RecyclerView) bar.viewPager.getChildAt(0);
    }

    /** A tap on a built-in sticker puts it on the canvas, the track and the lane, and closes the bar. */
    @Test
    public void stickerGoesOnTheVideoAndItsLane() throws Exception {
        VideoMainActivity activity = open();
        tapTool(activity, MainFuncAdapter.MAINFUNC.STICKER);
        VideoStickerBar bar = activity.stickerBar;
        assertNotNull(bar);
        // The built-in pack named basic comes first, so cell 0 of the first page is a built-in
        // sticker.
        assertEquals("basic", bar.stickerManager.packs.get(0).name);
        page(bar).findViewHolderForAdapterPosition(0).itemView.performClick();

        // The pick closes the bar, which leaves the activity's field null.
        assertNull(activity.stickerBar);
        assertEquals(View.VISIBLE, activity.previewPanel.getVisibility());
        assertEquals(1, activity.stickerControl.canvasView.getStickersCount());
        assertEquals(1, activity.stickerTrack.size());
        EffectData data = activity.stickerTrack.thirdLane.get(0);
        // The control selects the new sticker by its id, not by its position on the track.
        assertEquals(data.sticker.id, activity.stickerControl.selectedIndex);
        assertEquals(1, activity.stickerPanel.getCount());
        TimelineSticker item = activity.stickerPanel.items.get(0);
        assertEquals(activity.playback.position, item.startTime);
        // A new item spans from the playhead to the end of the video.
        assertEquals(activity.playback.duration, item.endTime);
    }

    /** Three items at the playhead are the most: the bar no longer opens, with a toast. */
    @Test
    public void atMostThreeItemsAtOnePosition() throws Exception {
        VideoMainActivity activity = open();
        for (int i = 0; i < 3; i++) {
            // Each pick closes the bar, so it is reopened every round. Picking cells 0, 1 and 2
            // adds three different stickers at the same playhead, because nothing moves playback
            // between picks.
            activity.showStickerBar();
            page(activity.stickerBar).findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        assertEquals(3, activity.stickerPanel.countItemsAt(activity.playback.position));
        // A fourth open is refused: the field stays null, only a toast appears and the track keeps
        // its three entries.
        activity.showStickerBar();
        assertNull(activity.stickerBar);
        assertEquals("Cannot add more than 3 items in one position", ShadowToast.getTextOfLatestToast());
        assertEquals(3, activity.stickerTrack.size());
    }

    /** A GIF picked in the material library (its Label) goes on the canvas and the lane as a GIF entry. */
    @Test
    public void pickedGifGoesOnTheLane() throws Exception {
        VideoMainActivity activity = open();
        tapTool(activity, MainFuncAdapter.MAINFUNC.GIF);
        Intent library = shadowOf(activity).getNextStartedActivity();
        assertEquals(MaterialActivity.class.getName(), library.getComponent().getClassName());
        // getIntExtra defaults to 0, so this also shows that the extra was actually sent.
        assertEquals(1, library.getIntExtra("material_page", 0));
        // what the library's GIF cell posts once the GIF is downloaded and picked
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Dot.gif");
        // The source path is relative, so the tests must run with the project root as the working
        // directory.
        java.nio.file.Files.copy(new File("stubs/localserver/files/gif/Fun/Dot.gif").toPath(), file.toPath());
        // The assertions follow straight after the post with no looper idle, so the activity must
        // handle the Label on the posting thread.
        EventBus.getDefault().post(new Label(file.getPath()));
        assertEquals(1, activity.stickerTrack.size());
        EffectData data = activity.stickerTrack.thirdLane.get(0);
        assertEquals(3, data.type);
        // The GIF sticker keeps the posted path as it is.
        assertEquals(file.getPath(), ((GifSticker) data.sticker).path);
        assertEquals(1, activity.stickerPanel.getCount());
        assertEquals(1, activity.stickerControl.canvasView.getStickersCount());
    }

    /** A pack downloaded earlier (a StickerEntity row) and one downloaded while the bar is open both get a page. */
    @Test
    public void downloadedPacksJoinTheBar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File earlier = pack(app, "Hearts");
        StickerEntity entity = new StickerEntity();
        entity.uid = "sticker_Hearts";
        entity.name = "Hearts";
        entity.path = earlier.getPath();
        StickerDaoImpl dao = (StickerDaoImpl) MaterialDatabaseHolder.getInstance(app).database.stickerDao();
        // Done on a separate thread and joined, so the row is written before the editor opens.
        Thread insert = new Thread(() -> dao.insertionAdapter.insert(new StickerEntity[]{entity}));
        insert.start();
        insert.join();

        VideoMainActivity activity = open();
        activity.showStickerBar();
        VideoStickerBar bar = activity.stickerBar;
        // builtIn counts the packs a fresh StickerManager offers without any downloads. The
        // downloaded pack is expected right after them, at index builtIn.
        int builtIn = new app.resource.StickerManager(app).packs.size();
        // The stored row reaches the bar asynchronously, so the test waits until the page count
        // reaches builtIn + 1.
        await("the downloaded pack did not join the bar", () -> bar.pageAdapter.getCount() == builtIn + 1);
        assertEquals("Hearts", bar.groupAdapter.items.get(builtIn).name);

        File now = pack(app, "Dots");
        // Handled during the post: the bar gains a page, moves to it at builtIn + 1, and loads the
        // two stickers. The pack has icon.png, 1.png and 2.png, so a count of 2 shows the icon is
        // not listed as a sticker.
        EventBus.getDefault().post(new NamedValue(now.getPath(), 19));
        assertEquals(builtIn + 2, bar.pageAdapter.getCount());
        assertEquals(builtIn + 1, bar.viewPager.getCurrentItem());
        assertEquals(2, bar.stickerManager.packs.get(builtIn + 1).files.size());
    }

    /** A pack folder as StickerDetail unpacks it: icon.png and two stickers. */
    private static File pack(Application app, String name) throws Exception {
        // The pack sits under files/.picsjoin/<package>/sticker/<name>, which is where the bar
        // looks for downloaded packs.
        File dir = new File(app.getFilesDir(), ".picsjoin/" + app.getPackageName() + "/sticker/" + name);
        dir.mkdirs();
        for (String file : new String[]{"icon.png", "1.png", "2.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, file))) {
                // Each file holds only the first four bytes of the PNG signature, which is enough
                // for checks that count the files.
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            }
        }
        return dir;
    }

    /** A sticker is trimmed only within the gap its neighbours on the lane leave it. */
    @Test
    public void trimBoundsAreTheNeighbours() {
        VideoSticker lane = new VideoSticker(RuntimeEnvironment.getApplication());
        List<TimelineSticker> row = new ArrayList<>();
        row.add(new TimelineSticker(new EffectData(), 0, 2000, 0, 0));
        row.add(new TimelineSticker(new EffectData(), 2500, 4000, 0, 0));
        row.add(new TimelineSticker(new EffectData(), 5000, 6000, 0, 0));
        // With the middle item at 2500–4000, minStart becomes the previous item's end (2000) and
        // maxEnd becomes the next item's start (5000).
        lane.adjustBounds(row.get(1), row);
        assertEquals(2000, row.get(1).minStart);
        assertEquals(5000, row.get(1).maxEnd);
        // The first item has no earlier neighbour, so minStart is 0, and maxEnd is its successor's
        // start, 2500.
        lane.adjustBounds(row.get(0), row);
        assertEquals(0, row.get(0).minStart);
        assertEquals(2500, row.get(0).maxEnd);
    }
}
