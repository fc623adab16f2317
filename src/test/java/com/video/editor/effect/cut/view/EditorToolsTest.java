/*
 * Robolectric tests open VideoMainActivity with two images placed in
 * MediaPickerActivity.sharedMediaList, tap a tool bar row by its MAINFUNC ordinal, and drive the
 * MUSIC, FILTER and EFFECT panels. A LocalServer started once for the class serves the music file
 * that the online-track tests download. listTrack() puts that one track into the shared
 * MusicStore, and addOnlineTrack() taps it twice: first to download it, then to place it on the
 * music lane. Work that leaves the test thread is awaited by sleeping and draining the main
 * looper, and timed gestures move the looper clock forward with idleFor.
 */
package com.video.editor.effect.cut.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.video.editor.effect.cut.VideoMainActivity;
import com.video.editor.effect.cut.adapter.EffectOpAdapter;
import com.video.editor.effect.cut.adapter.FilterAdapter;
import com.video.editor.effect.cut.adapter.MainFuncAdapter;
import com.video.editor.effect.cut.adapter.VPAdapter;
import com.video.editor.effect.cut.lib.filter.gpu.GPUFilterType;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.music.MusicOpAdapter;
import com.video.editor.effect.cut.music.MusicView;
import com.video.editor.effect.cut.picker.MediaPickerActivity;
import com.video.editor.effect.cut.play.BaseMedia;
import com.video.editor.effect.cut.play.ImageMedia;
import com.video.editor.effect.cut.play.MusicMedia;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.picker.NextButtonTask;
import localserver.LocalServer;
import music.MusicFileCache;
import music.MusicStore;
import timeline.MusicTrack;

/** The editor's MUSIC, FILTER and EFFECT tools, opened from its tool bar. */
@RunWith(RobolectricTestRunner.class)
public class EditorToolsTest {
    /**
     * Shared by every test in the class: started before the first test and stopped after the last.
     */
    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 goes to start(), and the tests read the address back through url(). Files are
        // served from stubs/localserver/files, relative to the working directory.
        server = LocalServer.start(0, new File("stubs/localserver/files"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void idle() {
        // Runs the tasks that are due on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the editor as NextButtonTask does, with two images of 3 s. */
    private static VideoMainActivity open() {
        List<BaseMedia> list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            BaseMedia media = new ImageMedia();
            media.uri = Uri.parse("content://media/external/images/media/" + i);
            media.width = 1080;
            media.height = 1920;
            media.duration = NextButtonTask.IMAGE_DURATION;
            media.mediaType = 1;
            list.add(media);
        }
        // Set before the activity is built, so the editor finds the two images when it is created.
        MediaPickerActivity.sharedMediaList = list;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoMainActivity.class);
        VideoMainActivity activity = Robolectric.buildActivity(VideoMainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** The row view at position of a laid-out list. */
    private static View row(RecyclerView list, int position) {
        // Scrolling brings the row into the laid-out range, and the idle lets the RecyclerView lay
        // it out before the holder is looked up.
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A row outside the laid-out range has no holder, and the assertion message names that
        // row.
        assertNotNull("row " + position + " not laid out", holder);
        return holder.itemView;
    }

    private static void tapTool(VideoMainActivity activity, MainFuncAdapter.MAINFUNC tool) {
        // The tool bar's rows follow MAINFUNC's order, so a tool's ordinal is its row position.
        row(activity.findViewById(R.id.home_main_func), tool.ordinal()).performClick();
        idle();
    }

    /** Lists the server's one track in the music store, as start-up leaves it (MusicListTest). */
    private static void listTrack() {
        MusicMedia track = new MusicMedia();
        track.name = "Quiet";
        track.path = "Quiet.wav";
        track.sourceDuration = 2000;
        // title holds the server url of the file to download. path is the name the cache stores it
        // under, with ".mp3" added.
        track.title = server.url() + "/files/music/Calm/Quiet.wav";
        track.kind = 33;
        // The store is a singleton shared across tests, so it is cleared first and then holds only
        // this track.
        MusicStore.getInstance().musicList.clear();
        MusicStore.getInstance().musicList.add(track);
    }

    /** Runs the main looper until check holds (downloads run on the thread pool). */
    private static void await(java.util.function.BooleanSupplier check) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 s, followed by a final check that fails the test on
        // timeout.
        for (int i = 0; i < 500 && !check.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(check.getAsBoolean());
    }

    /** Opens the music tool on the editor with the server's one track listed. */
    private static MusicView openMusic() throws InterruptedException {
        listTrack();
        VideoMainActivity activity = open();
        tapTool(activity, MainFuncAdapter.MAINFUNC.MUSIC);
        assertNotNull(activity.musicView.getParent());
        return activity.musicView;
    }

    /** Downloads the listed track with a first tap and puts it on the lane with a second. */
    private static VideoMainActivity addOnlineTrack(MusicView musicView) throws InterruptedException {
        VideoMainActivity activity = (VideoMainActivity) musicView.getContext();
        RecyclerView list = musicView.findViewById(R.id.music_l_r);
        // Index 1, because row 0 of this list is the device-music entry, as
        // firstRowOpensTheDeviceMusicPicker shows.
        MusicMedia track = ((MusicOpAdapter) list.getAdapter()).mediaList.get(1);
        // The cache file is musicDir plus the track's path plus ".mp3". Deleting it makes the
        // first tap start a real download.
        File file = new File(new MusicFileCache(activity).musicDir + track.path + ".mp3");
        file.delete();
        // ShadowMediaPlayer needs media info for a data source before it can prepare it. The 2000
        // ms given here is the length the lane later reports.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        row(list, 1).findViewById(R.id.music_img).performClick();
        // Waits until the download has written 16044 bytes and the lambda's second condition
        // holds.
        await(() -> file.length() == 16044 && !new MusicFileCache(activity).isDownloaded(track));
        // The first tap only downloads, so the lane stays empty.
        assertEquals(0, activity.musicPanel.getCount());

        // A second tap on the same row, now downloaded, puts the track on the lane.
        row(list, 1).findViewById(R.id.music_img).performClick();
        idle();
        return activity;
    }

    /** MUSIC: an online track downloads on the first tap and goes onto the music lane on the next. */
    @Test
    public void onlineMusicDownloadsThenLandsOnTheLane() throws Exception {
        MusicView musicView = openMusic();
        VideoMainActivity activity = addOnlineTrack(musicView);
        // Adding the track closes the music panel.
        assertNull(musicView.getParent());
        assertEquals(1, activity.musicPanel.getCount());
        MusicMedia added = activity.musicPanel.getItemsCopy().get(0).media;
        // The lane's media has a title that names an existing local file.
        assertTrue(new File(added.title).isFile());
        // 2000 ms, the duration registered with ShadowMediaPlayer.
        assertEquals(2000, added.getLength());
        // The playback's music manager holds a player keyed by the lane's media object.
        assertTrue(activity.playback.musicManager.players.containsKey(added));
    }

    /** Taps the lane at x, y. */
    private static void tap(View view, float x, float y) {
        // Down and up at the same point 50 ms apart, dispatched to the view so that its own touch
        // handling decides what was hit.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** A track tapped on the lane opens its editor: a kept range under 1 s is refused, a longer one trims the track, and a later confirm keeps the trim. */
    @Test
    public void laneTrackTrimsToTheKeptRange() throws Exception {
        VideoMainActivity activity = addOnlineTrack(openMusic());
        MusicTrack track = activity.musicPanel.getItemsCopy().get(0);
        // 2 px inside the track's top-left corner, so the tap lands on the track.
        tap(activity.musicPanel, track.left + 2, track.top + 2);
        MusicView editor = activity.musicView;
        assertSame(track, editor.musicItem);
        MusicClipView clipView = editor.findViewById(R.id.m_clip_a);

        // Fractions of the 2000 ms track: 0.25 to 0.5 keeps 500 to 1000 ms. That 500 ms range is
        // refused on confirm with a toast, and the panel stays open.
        clipView.clipListener.onClipChanged(0.25f, 0.5f);
        editor.findViewById(R.id.music_e_sure).performClick();
        assertEquals("music duration is at lease 1s", ShadowToast.getTextOfLatestToast());
        assertNotNull(editor.getParent());

        // 0.25 to 1 keeps 500 to 2000 ms, so startTime becomes 500 and the kept length 1500.
        clipView.clipListener.onClipChanged(0.25f, 1f);
        editor.findViewById(R.id.music_e_sure).performClick();
        assertNull(editor.getParent());
        assertEquals(500, track.media.startTime);
        assertEquals(1500, track.endTime - track.startTime);

        // Opened again and confirmed unchanged, the track keeps its trim.
        activity.showMusicView(track);
        activity.musicView.findViewById(R.id.music_e_sure).performClick();
        assertEquals(500, track.media.startTime);
        assertEquals(1500, track.endTime - track.startTime);
    }

    /** Delete in the track's editor takes it off the lane and out of playback; the empty lane hides. */
    @Test
    public void deletedTrackLeavesLaneAndPlayback() throws Exception {
        VideoMainActivity activity = addOnlineTrack(openMusic());
        MusicTrack track = activity.musicPanel.getItemsCopy().get(0);
        // Opens the track's editor directly, without a tap on the lane.
        activity.showMusicView(track);
        activity.musicView.findViewById(R.id.music_delete).performClick();
        assertEquals(0, activity.musicPanel.getCount());
        assertFalse(activity.playback.musicManager.players.containsKey(track.media));
        // With no track left, the lane is hidden.
        assertEquals(View.GONE, activity.musicPanel.getVisibility());
    }

    /** FILTER: the filter tapped goes onto every clip and into the preview's renderer; closed, the tools and playback are back. */
    @Test
    public void filterGoesOnEveryClipAndThePreview() {
        VideoMainActivity activity = open();
        tapTool(activity, MainFuncAdapter.MAINFUNC.FILTER);
        FilterView filterView = activity.filterView;
        assertNotNull(filterView.getParent());

        RecyclerView list = filterView.findViewById(R.id.filter_list);
        // Row 3 is tapped, and its type is read from the adapter, so the test does not depend on
        // which filter sits there.
        row(list, 3).performClick();
        GPUFilterType type = ((FilterAdapter) list.getAdapter()).items.get(3).type;
        for (BaseMedia media : activity.mediaList) {
            assertEquals(type, media.filterType);
        }
        // The preview's renderer gets the same type as the clips.
        assertEquals(type, activity.renderer.filterType);

        filterView.findViewById(R.id.filter_sure).performClick();
        assertNull(filterView.getParent());
        // Confirm detaches the panel and clears the activity's reference to it.
        assertNull(activity.filterView);
        assertEquals(View.VISIBLE, activity.fullToolLayout.getVisibility());
        // Moving the looper clock 100 ms gives playback time to restart on the first clip and
        // tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertSame(activity.mediaList.get(0), activity.playback.getCurrentMedia());
        assertTrue(activity.playback.isTicking());
    }

    /** Holds the effect button at position for ms of playback, then lifts the finger. */
    private static void holdEffect(EffectView effectView, int position, long ms) {
        RecyclerView list = effectView.findViewById(R.id.effect_list_v);
        View button = row(list, position).findViewById(R.id.effect_img);
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The looper clock moves forward by ms plus 150 while the finger is down, so playback runs
        // during the hold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150 + ms));
        // The up event's time is read after the clock has moved, so it reflects the hold.
        button.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    /** EFFECT: holding an effect plays the video, paints a cover over the time held and adds the effect. */
    @Test
    public void heldEffectCoversTheTimeItWasHeld() {
        VideoMainActivity activity = open();
        tapTool(activity, MainFuncAdapter.MAINFUNC.EFFECT);
        EffectView effectView = activity.effectView;
        assertNotNull(effectView.getParent());
        assertEquals(View.VISIBLE, activity.effectOpView.getVisibility());

        holdEffect(effectView, 0, 1000);
        assertEquals(1, activity.effectStore.effects.size());
        // Row 0 is the Snow effect.
        assertEquals("Snow", activity.effectStore.effects.get(0).name);
        assertEquals(1, effectView.coverView.covers.size());
        ColorCoverView.Cover cover = effectView.coverView.covers.get(0);
        // The cover spans the time played during the hold, so its end lies past its start.
        assertTrue(cover.end > cover.start);
        // Lifting the finger stops playback.
        assertFalse(activity.playback.isTicking());

        effectView.findViewById(R.id.effect_sure).performClick();
        assertNull(effectView.getParent());
        // Confirm passes the panel's cover on to the activity's coverHolder.
        assertEquals(1, activity.coverHolder.covers.size());
        assertEquals(View.VISIBLE, activity.fullToolLayout.getVisibility());
        // The effect controls hide once the panel closes.
        assertEquals(View.GONE, activity.effectOpView.getVisibility());
    }

    /** Dragging the effect panel's clip strip moves the playhead to the time under the centre line. */
    @Test
    public void draggingTheEffectStripSeeksThePlayer() {
        VideoMainActivity activity = open();
        tapTool(activity, MainFuncAdapter.MAINFUNC.EFFECT);
        EffectView effectView = activity.effectView;
        RecyclerView strip = effectView.previewList;
        long now = SystemClock.uptimeMillis();
        // The strip's vertical centre, used for every event of the drag.
        float y = strip.getHeight() / 2f;
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, y, 0));
        // Ten moves of 20 px to the left, 16 ms apart, take x from 300 down to 100.
        for (int i = 1; i <= 10; i++) {
            strip.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 16, MotionEvent.ACTION_MOVE, 300 - i * 20, y, 0));
        }
        // The up event comes 2000 ms after the down, at the last x.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, 100, y, 0));
        idle();
        assertTrue(effectView.position > 0);
        // The player's position is the strip's pixel position converted by VPAdapter.pixelsToTime,
        // and the cover view scrolls by the same number of pixels.
        assertEquals(VPAdapter.pixelsToTime(effectView.position), activity.playback.position);
        assertEquals(effectView.position, effectView.coverView.getScrollX());
    }

    /** Undo takes the last effect and its cover off; redo puts both back; a new effect ends the redo. */
    @Test
    public void undoAndRedoMoveEffectAndCoverTogether() {
        VideoMainActivity activity = open();
        tapTool(activity, MainFuncAdapter.MAINFUNC.EFFECT);
        EffectView effectView = activity.effectView;
        // Rows 0 and 2, held 300 ms each, give two effects and two covers.
        holdEffect(effectView, 0, 300);
        holdEffect(effectView, 2, 300);
        View undo = activity.findViewById(R.id.effect_undo);
        View redo = activity.findViewById(R.id.effect_redo);
        // Nothing has been undone yet, so redo is hidden.
        assertEquals(View.GONE, redo.getVisibility());

        undo.performClick();
        assertEquals(1, activity.effectStore.effects.size());
        assertEquals(1, effectView.coverView.covers.size());
        assertEquals(View.VISIBLE, redo.getVisibility());

        redo.performClick();
        // Row 2 was Swirl, and redo puts it back at index 1.
        assertEquals("Swirl", activity.effectStore.effects.get(1).name);
        assertEquals(2, effectView.coverView.covers.size());
        assertEquals(View.GONE, redo.getVisibility());

        // Undo leaves one effect. The new effect from row 3 then drops the redo step, so redo
        // hides and the cover count is 2 again: the kept cover plus the new one.
        undo.performClick();
        holdEffect(effectView, 3, 300);
        assertEquals(View.GONE, redo.getVisibility());
        assertEquals(2, effectView.coverView.covers.size());
    }

    /** The list's first row opens the device's music instead, in the editor's tool area. */
    @Test
    public void firstRowOpensTheDeviceMusicPicker() throws Exception {
        MusicView musicView = openMusic();
        VideoMainActivity activity = (VideoMainActivity) musicView.getContext();
        row(musicView.findViewById(R.id.music_l_r), 0).findViewById(R.id.music_img).performClick();
        idle();
        assertNull(musicView.getParent());
        // The device-music view is attached to fullToolLayout, while the music panel is detached.
        assertSame(activity.fullToolLayout, activity.musicLocalView.getParent());
    }

}
