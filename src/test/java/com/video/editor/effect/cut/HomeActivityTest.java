/*
 * Robolectric tests of the home flow: the launch screen's timed hand-off to HomeActivity, the
 * effect list loaded from a local stub server, the menu's two states, the rate and exit dialogs,
 * permission answers for editing and recording, and an edit-video intent. Each test builds
 * HomeActivity through home() and then checks the intents it started and the latest dialog through
 * Robolectric's shadows, without running the started screens.
 */
package com.video.editor.effect.cut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import app.gift.GiftDialog;
import app.resource.EventTracker;

import com.syneno.photoeffect.filter.stickers.gallery.view.GalleryActivity;
import com.video.editor.effect.cut.effectnew.ui.CutSpiralActivity;
import com.video.editor.effect.cut.effectnew.ui.EffectListFragment;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.picker.MediaPickerActivity;
import com.video.editor.effect.cut.view.MenuView;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rate.RateDialog;

/** The start and Home as the manifest starts them. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Starts the local server before each test so that the code reading server.url finds it.
     */
    @Before
    public void setUp() throws Exception {
        // The property outlives a single test, so the server starts only once per JVM and later
        // setUp calls reuse its url.
        if (System.getProperty("server.url") == null) {
            System.setProperty("server.url", LocalServer.start(0, new File("stubs/localserver/files")).url());
        }
    }

    /**
     * Builds HomeActivity through create, start and resume.
     */
    private HomeActivity home() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs the work that the activity's start-up posted to the main looper, so fragments and
        // views exist before a test asserts on them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launchOpensHomeAfterTwoSeconds() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Nothing has started yet because the main looper's clock has not moved.
        assertEquals(null, shadowOf(launch).getNextStartedActivity());
        // Moving the paused looper's clock by two seconds runs the delayed post that starts
        // HomeActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(HomeActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }

    @Test
    public void homeShowsTheEffectListAndCountsTheEntry() {
        HomeActivity home = home();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("effect_fragment") instanceof EffectListFragment);
        // With this single launch, the count stored under these preference keys is expected to
        // read "0".
        assertEquals("0", EventTracker.getString(home, "bcoe_rate_prefs", "bcoe_user_enter_cnt"));
    }

    /** The effect list comes from the server; tapping an effect asks for a photo to cut out. */
    @Test
    public void anEffectOpensThePhotoPickerForTheCutOut() throws Exception {
        // Grants the storage permissions first, so tapping an effect opens the picker and no
        // permission request comes in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = home();
        View effect = null;
        // The list arrives from the server on another thread, so the loop waits up to 100 times 50
        // ms, about five seconds, idling the looper each time so the posted result reaches the
        // views.
        for (int i = 0; i < 100 && effect == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            effect = home.findViewById(R.id.effect_list_img);
        }
        assertNotNull("the effect list did not arrive", effect);
        ((View) effect.getParent()).performClick();
        // The click goes to the image's parent rather than the image, and it should start the
        // gallery.
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery carries, as a parcelable extra, the intent to run after a photo is picked,
        // here the cut-out screen.
        Intent next = gallery.getParcelableExtra("next_activity_intent");
        assertEquals(CutSpiralActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Closed, the menu's buttons are Settings and My creation; open, Rate and Feedback, and it closes. */
    @Test
    public void menuButtonsFollowTheRoll() {
        HomeActivity home = home();
        MenuView menu = home.findViewById(R.id.menu_view);
        // With the menu closed, the left button opens this app's system settings page and the
        // right one opens My creation.
        menu.findViewById(R.id.menu_left).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        menu.findViewById(R.id.menu_right).performClick();
        assertEquals(MyCreationActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The menu button toggles the expanded field, and with it what the two side buttons do.
        menu.findViewById(R.id.menu).performClick();
        assertTrue(menu.expanded);
        menu.findViewById(R.id.menu_left).performClick();
        // Choosing Rate also folds the menu back.
        assertFalse(menu.expanded);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);

        menu.findViewById(R.id.menu).performClick();
        menu.findViewById(R.id.menu_right).performClick();
        // Only the presence of the feedback intent is checked, not its action or address.
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertNotNull(mail);
        assertFalse(menu.expanded);
    }

    /** Below five stars the dialog asks what went wrong; five stars rate; either way the rate is recorded. */
    @Test
    public void rateBelowAndAtFiveStars() {
        HomeActivity home = home();
        MenuView menu = home.findViewById(R.id.menu_view);
        menu.findViewById(R.id.menu).performClick();
        menu.findViewById(R.id.menu_left).performClick();
        RateDialog rate = (RateDialog) ShadowDialog.getLatestDialog();
        // Three stars leave rate mode off and show the group that asks what went wrong.
        rate.star3.performClick();
        assertFalse(rate.rateMode);
        assertEquals(android.view.View.VISIBLE, rate.problemGroup.getVisibility());
        // Five stars switch to rate mode and hide that group again.
        rate.star5.performClick();
        assertTrue(rate.rateMode);
        assertEquals(android.view.View.GONE, rate.problemGroup.getVisibility());
        rate.rateButton.performClick();
        assertFalse(rate.isShowing());
        // One rating raises rate_count in the rate_utils preferences from the default 0 to 1.
        assertEquals(1, home.getSharedPreferences("rate_utils", 0).getInt("rate_count", 0));
    }

    /** With no ad to show, back opens the exit dialog, and its exit button closes Home. */
    @Test
    public void backOffersTheExitDialog() {
        HomeActivity home = home();
        // Per the test's premise there is no ad to show, so back goes straight to the exit dialog.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GiftDialog);
        ((GiftDialog) dialog).cancelBtn.performClick();
        // The dialog's cancel button acts as exit and finishes Home.
        assertTrue(home.isFinishing());
    }

    /** The user answers the request a tap made; the system's permission screen closes with it. */
    private static void answer(HomeActivity home, int grant) {
        // Robolectric records a permission request both as the last requested permission and as a
        // started activity, the system's permission screen; that intent is taken off the queue
        // here, so a test's next getNextStartedActivity sees only what the app itself starts.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        Intent screen = shadowOf(home).getNextStartedActivity();
        // One result per requested permission, all alike: 0 is PackageManager.PERMISSION_GRANTED
        // and -1 is PERMISSION_DENIED.
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, grant);
        // Returning the names and results as the screen's result reaches the activity's permission
        // callback.
        shadowOf(home).receiveResult(screen, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /**
     * Edit video and Record ask first: granted, 18 opens the picker and 19 sends the capture;
     * denied for good, the settings offer; denied once, a toast; a denial opens nothing.
     */
    @Test
    public void permissionResults() {
        HomeActivity home = home();
        home.findViewById(R.id.edit_video_btn).performClick();
        // Granted, Edit video opens the media picker.
        answer(home, 0);
        assertEquals(MediaPickerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.record_btn).performClick();
        // Granted, Record starts the camera intent with an output uri.
        answer(home, 0);
        Intent capture = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        assertNotNull(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        home.findViewById(R.id.edit_video_btn).performClick();
        // Denied while the rationale flag is still false counts as never ask again, so the
        // settings dialog shows with that message.
        answer(home, -1);
        AlertDialog never = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.permission__never_askagain), shadowOf(never).getMessage().toString());

        // With the rationale flag true, the next denial is an ordinary one.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        home.findViewById(R.id.edit_video_btn).performClick();
        answer(home, -1);
        // An ordinary denial only shows a toast.
        assertEquals(home.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
        // Neither denial started an activity.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void editVideoIntentOpensThePickerWithTheFile() {
        HomeActivity home = home();
        // An intent redelivered to the running Home with action video_edit goes straight to the
        // picker with the file path.
        home.onNewIntent(new Intent().putExtra("action", "video_edit").putExtra("video_data", "/sdcard/a.mp4"));
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("/sdcard/a.mp4", picker.getStringExtra("video_data"));
        // The type extra reads -1, not the default 0 given here, so the picker got an explicit
        // value.
        assertEquals(-1, picker.getIntExtra("video_type", 0));
    }
}
