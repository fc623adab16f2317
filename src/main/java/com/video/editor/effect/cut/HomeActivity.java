/*
 * The home screen. On creation it sets up the interstitial and banner ad managers and the AppLovin
 * SDK, adds the effect list fragment and the side menu, and may open the menu based on a remote
 * percentage. The edit button asks for storage permissions with code 18 and opens
 * MediaPickerActivity. The record button asks for camera and storage with code 19 and starts
 * system video capture into a new file under Movies, which onActivityResult passes to the media
 * scanner. permissionHelper carries the request from the click to onRequestPermissionsResult,
 * which chooses the action from its requestCode. The first back press tries an ad, and later
 * presses show GiftDialog.
 */
package com.video.editor.effect.cut;

import app.ads.AdConfigHelper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.applovin.sdk.AppLovinSdk;
import com.blankj.utilcode.util.Utils;
import com.video.editor.effect.cut.effectnew.ui.EffectListFragment;
import com.video.editor.effect.cut.libads.BaseAdActivity;
import com.video.editor.effect.cut.mainvideo.R;
import com.video.editor.effect.cut.picker.MediaPickerActivity;
import com.video.editor.effect.cut.view.MenuView;

import app.editor.AdSdkInitListener;
import app.editor.MediaScanListener;

import app.gift.GiftDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import app.ads3.BannerAdManager;
import app.ads3.InterstitialAdManager;
import app.ads3.InterstitialAdSlot;

import app.appopen.AppOpenAdManager;

import app.permission.PermissionHelper;
import app.permission.PermissionUtils;
import app.permission.ViewHost;

import app.remoteconfig.ConfigClient;

import app.resource.EventTracker;
import app.resource.StatusBarUtils;

import rate.AdLoader;
import rate.RateDialog;
import rate.RateInfo;

import app.config.RemoteConfigManager;

public class HomeActivity extends BaseAdActivity implements PermissionHelper.Callback {

    /**
     * After the activity is recreated, the instance is taken from the fragment manager by tag, so
     * only a missing fragment leads to a new one.
     */
    public EffectListFragment effectFragment;

    /**
     * Created in onCreate. The button handlers call request on it, and onRequestPermissionsResult
     * reads its activity, permissions, requestCode and callback.
     */
    public PermissionHelper permissionHelper = null;
    /**
     * The target of the capture in progress; onActivityResult clears it whatever the result.
     */
    public File videoFile;

    public void startVideoCapture() {
        try {
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
            videoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                    "VideoEditor_" + System.currentTimeMillis() + ".mp4");
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String fileProviderName = Utils.getApp().getPackageName() + ".utilcode.fileprovider";
                uri = FileProvider.getUriForFile(Utils.getApp(), fileProviderName, videoFile);
            } else {
                uri = Uri.fromFile(videoFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Request code 20 is the value onActivityResult checks.
            startActivityForResult(intent, 20);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture with request 20 is scanned, which adds the new file to
        // MediaStore; MediaScanListener receives the activity and the file.
        if (resultCode == RESULT_OK && requestCode == 20) {
            if (videoFile != null && videoFile.exists()) {
                MediaScannerConnection.scanFile(this, new String[]{videoFile.getPath()}, null, new MediaScanListener(HomeActivity.this, videoFile));
            }
        }
        videoFile = null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only action "video_edit" with a non-empty video_data path is forwarded to the picker,
        // with video_type set to -1 when it is absent.
        if ("video_edit".equals(intent.getStringExtra("action"))) {
            String targetPath = intent.getStringExtra("video_data");
            int targetVideoType = intent.getIntExtra("video_type", -1);
            if (!TextUtils.isEmpty(targetPath)) {
                Intent mediaIntent = new Intent(HomeActivity.this, MediaPickerActivity.class);
                mediaIntent.putExtra("video_data", targetPath);
                mediaIntent.putExtra("video_type", targetVideoType);
                startActivity(mediaIntent);
            }
        }
    }

    /**
     * Set on the first back press, so the ad is tried only once for each activity instance.
     */
    public boolean exitDialogShown;

    @Override
    public void onBackPressed() {
        if (!exitDialogShown) {
            exitDialogShown = true;
            AdLoader adLoader = new AdLoader(true, true);
            // If tryShow returns true, the press ends here; otherwise, and on every later press,
            // the gift dialog is shown.
            if (adLoader.tryShow(this)) {
                return;
            }
        }
        GiftDialog giftDialog = new GiftDialog(HomeActivity.this, new ExitListener(HomeActivity.this));
        giftDialog.show();
    }

    /** Listener of the exit dialog; the dialog's buttons reach Home through its activity. */
    public static class ExitListener implements GiftDialog.GiftDialogListener {
        public final HomeActivity activity;

        public ExitListener(HomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onExitClicked() {
        }

        @Override
        public void onGiftClicked(final String packageName) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // 插屏广告位配置
        AppOpenAdManager adManager = AppOpenAdManager.getInstance();
        String interstitialAdUnitId = AdConfigHelper.interstitialAdUnitId;
        String[] interstitialAdUnitIds = AdConfigHelper.interstitialAdUnitIds;
        ArrayList<String> adUnitIds = new ArrayList<>(Arrays.asList(interstitialAdUnitIds));
        InterstitialAdManager.getInstance().adListener = adManager.adListener;
        InterstitialAdManager interstitialManager = InterstitialAdManager.getInstance();
        List<String> currentAdUnitIds = interstitialManager.adUnitIds;
        // The slot list is rebuilt only when the configured ids differ from those in use, with one
        // InterstitialAdSlot per id in the same order. An existing list object is cleared and
        // reused.
        if (currentAdUnitIds == null || !currentAdUnitIds.equals(adUnitIds)) {
            interstitialManager.adUnitIds = adUnitIds;
            List<InterstitialAdSlot> adSlots = interstitialManager.adSlots;
            if (adSlots == null) {
                interstitialManager.adSlots = new ArrayList<>();
            } else {
                adSlots.clear();
            }
            for (String adUnitId : adUnitIds) {
                interstitialManager.adSlots.add(new InterstitialAdSlot(adUnitId));
            }
        }
        InterstitialAdManager mainInterstitialManager = InterstitialAdManager.getInstance();
        String currentAdUnitId;
        // The main slot is recreated only when it is missing or when its unit id has changed.
        if (mainInterstitialManager.mainSlot == null || (currentAdUnitId = mainInterstitialManager.adUnitId) == null
                || !currentAdUnitId.equals(interstitialAdUnitId)) {
            mainInterstitialManager.adUnitId = interstitialAdUnitId;
            mainInterstitialManager.mainSlot = new InterstitialAdSlot(interstitialAdUnitId);
        }
        InterstitialAdManager.getInstance().load();

        // Banner 广告位配置
        AppOpenAdManager bannerAdConfig = AppOpenAdManager.getInstance();
        String bannerAdUnitId = AdConfigHelper.bannerAdUnitId;
        String[] bannerAdUnitIds = AdConfigHelper.bannerAdUnitIds;
        ArrayList<String> bannerIds = new ArrayList<>(Arrays.asList(bannerAdUnitIds));
        BannerAdManager.getInstance().adListener = bannerAdConfig.adListener;
        BannerAdManager bannerManager = BannerAdManager.getInstance();
        // An empty id array keeps the ids the banner manager already holds.
        if (bannerIds.size() >= 1) {
            bannerManager.adUnitIds = bannerIds;
        }
        BannerAdManager bannerIdManager = BannerAdManager.getInstance();
        String currentBannerId = bannerIdManager.adUnitId;
        if (currentBannerId == null || !currentBannerId.equals(bannerAdUnitId)) {
            bannerIdManager.adUnitId = bannerAdUnitId;
        }
        BannerAdManager bannerLoader = BannerAdManager.getInstance();
        // prepare is called before load on the same manager instance.
        bannerLoader.prepare();
        bannerLoader.load();


        // The mediation provider is set before initializeSdk is called.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AdSdkInitListener(this));
        StatusBarUtils.fitStatusBar(findViewById(R.id.home_title));
        AdLoader adLoader = new AdLoader(true, false);
        // The result is ignored here, unlike in onBackPressed.
        adLoader.tryShow(this);

        // Normalises the stored entry count: an empty value becomes "0", and a value that is
        // unparsable or below 1 becomes "1". For example, "abc" fails to parse, so cnt stays 0 and
        // "1" is stored, while "5" is left as it is.
        String bcoe_user_enter_cnt = EventTracker.getString(HomeActivity.this, "bcoe_rate_prefs", "bcoe_user_enter_cnt");
        if (TextUtils.isEmpty(bcoe_user_enter_cnt)) {
            // 如果为空，则进入次数为0
            EventTracker.putString(HomeActivity.this, "bcoe_rate_prefs", "bcoe_user_enter_cnt", "0");
        } else {
            // 如果有值，>=1次，则还是原来的
            // 如果有值，但是<1，则为1
            long cnt = 0;
            try {
                cnt = Long.parseLong(bcoe_user_enter_cnt);
            } catch (Exception ignored) {
            }
            if (cnt < 1L) {
                EventTracker.putString(HomeActivity.this, "bcoe_rate_prefs", "bcoe_user_enter_cnt", "1");
            }
        }

        permissionHelper = new PermissionHelper(HomeActivity.this);
        findViewById(R.id.edit_video_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 18 leads to MediaPickerActivity in onRequestPermissionsResult.
                permissionHelper.request(18, HomeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        findViewById(R.id.record_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 19 leads to startVideoCapture in onRequestPermissionsResult.
                permissionHelper.request(19, HomeActivity.this, Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });

        final Fragment effectFragmentByTag = HomeActivity.this.getSupportFragmentManager().findFragmentByTag("effect_fragment");
        if (effectFragmentByTag instanceof EffectListFragment) {
            effectFragment = (EffectListFragment) effectFragmentByTag;
        } else {
            Bundle argument = new Bundle();
            effectFragment = new EffectListFragment();
            effectFragment.setArguments(argument);
            // commitAllowingStateLoss lets the commit go through even after state has been saved,
            // but the transaction may be lost if the activity is restored.
            HomeActivity.this.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, effectFragment, "effect_fragment").commitAllowingStateLoss();
        }

        MenuView menuView = findViewById(R.id.menu_view);
        menuView.setOnMenuClickListener(new MenuView.MenuClickListener() {
            @Override
            public void onSettingsClick() {
                permissionHelper.startSelfSetting();
            }

            @Override
            public void onMyCreationClick() {
                Intent intent = new Intent(HomeActivity.this, MyCreationActivity.class);
                startActivity(intent);
            }

            @Override
            public void onRateClick() {
                Dialog dialog = new RateDialog(HomeActivity.this, new RateInfo());
                dialog.show();
            }

            @Override
            public void onReportFeedbackClick() {
                MailFeedback mailFeedback = new MailFeedback(HomeActivity.this);
                mailFeedback.contactWithMail();
            }
        });
        // 远程配置的百分比决定是否默认展开菜单
        RemoteConfigManager configManager = RemoteConfigManager.getInstance();
        String menuOpenPercent;
        if (!TextUtils.isEmpty("home_menu_open")) {
            ConfigClient configClient = configManager.configClient;
            if (configClient != null) {
                try {
                    menuOpenPercent = configClient.getString("home_menu_open");
                } catch (Exception e) {
                    menuOpenPercent = "";
                }
            } else {
                menuOpenPercent = "";
            }
        } else {
            menuOpenPercent = "";
        }
        // The roll is 1 to 100, and the menu opens when the roll is at most the percentage. "30"
        // opens it about 30% of the time, "0" never and "100" always. An empty or non-numeric
        // value never opens it.
        boolean shouldOpenMenu = menuOpenPercent.length() != 0 && menuOpenPercent.matches("^\\d+$")
                && new Random().nextInt(100) + 1 <= Integer.parseInt(menuOpenPercent);
        // toggle flips the state, so it is called only while the menu is collapsed.
        shouldOpenMenu = shouldOpenMenu && !menuView.expanded;
        if (shouldOpenMenu) {
            menuView.toggle();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public String getPageName() {
        return "home";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Context context = permissionHelper.activity;
        int targetSdkVersion;
        // The target SDK is cached in PermissionUtils, with -1 meaning unknown. A failed lookup
        // leaves -1, which then takes the pre-M branch below.
        if (PermissionUtils.targetSdkVersion != -1) {
            targetSdkVersion = PermissionUtils.targetSdkVersion;
        } else {
            try {
                PermissionUtils.targetSdkVersion = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).applicationInfo.targetSdkVersion;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            targetSdkVersion = PermissionUtils.targetSdkVersion;
        }
        // Below API 23, the permissions actually held are checked instead of the grant results.
        if (targetSdkVersion < Build.VERSION_CODES.M
                && !PermissionUtils.hasPermissions(permissionHelper.activity, permissionHelper.permissions)) {
            Toast.makeText(permissionHelper.activity, R.string.permission_denied, Toast.LENGTH_SHORT).show();
            return;
        }
        boolean grantedPermissions = false;
        // Counts as granted only when there is at least one result and every result is 0, that is
        // PERMISSION_GRANTED. An empty array counts as denied.
        if (grantResults.length > 0) {
            grantedPermissions = true;
            for (int grant : grantResults) {
                if (grant != 0) {
                    grantedPermissions = false;
                    break;
                }
            }
        }
        if (grantedPermissions) {
            PermissionHelper.Callback callback = permissionHelper.callback;
            if (callback != null) {
                int permissionRequestCode = permissionHelper.requestCode;
                // The callback is cast to HomeActivity, and requestCode 18 or 19 chooses the
                // action; any other code does nothing.
                HomeActivity activity = (HomeActivity) callback;
                if (permissionRequestCode == 18) {
                    Intent intent = new Intent(activity, MediaPickerActivity.class);
                    activity.startActivity(intent);
                } else if (permissionRequestCode == 19) {
                    activity.startVideoCapture();
                }
            }
        } else if (!PermissionUtils.shouldShowRationale(permissionHelper.activity, permissionHelper.permissions)) {
            Activity activity = permissionHelper.activity;
            DialogInterface.OnClickListener onClickListener = new ViewHost(permissionHelper, activity);
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.permission__never_askagain))
                    .setPositiveButton("OK", onClickListener).setNegativeButton("Cancel", null).create();
            dialog.show();
        } else {
            Toast.makeText(permissionHelper.activity, R.string.permission_denied, Toast.LENGTH_SHORT).show();
        }
    }
}
