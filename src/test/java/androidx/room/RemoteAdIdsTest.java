/*
 * Checks that completing the remote config fetch copies the ad unit ids from the stored "adid_js"
 * JSON into AdConfigHelper and AdManager, and that a list with no key in the JSON keeps its
 * default.
 */
package androidx.room;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.ads.AdConfigHelper;
import app.ads3.AdConfig;
import app.ads3.AdManager;
import app.remoteconfig.ConfigClient;
import tasks.Task;

/** The "adid_js" remote config replaces the ad unit ids once the fetch completes. */
@RunWith(RobolectricTestRunner.class)
public class RemoteAdIdsTest {

    @Test
    public void fetchedAdIdsReplaceTheDefaults() {
        // The banner list is captured before the fetch, because the JSON has no key for it and it
        // must stay unchanged.
        String[] bannerDefaults = AdConfigHelper.bannerAdUnitIds;
        // The values are cleared first so that only "adid_js" is present. The "in_ads" value ends
        // with a comma to check that no empty id is kept.
        ConfigClient.getInstance().values.edit().clear()
                .putString("adid_js", "{\"in_ads\":\"i1,i2,\",\"in_all_id\":\"i0\",\"ba_all_id\":\"b0\","
                        + "\"na_ls\":\"n1,n2\",\"na_all_id\":\"n0\",\"la_launch\":\"l0\"}")
                .commit();
        // Clearing the parsed config cache makes the next read parse the values just stored.
        AdConfig.configCache.clear();

        // Calls onComplete with a new Task, as when a fetch finishes; the assertions below check
        // the ids it set.
        m_2.t.onComplete(new Task<Boolean>());

        assertArrayEquals(new String[]{"i1", "i2"}, AdConfigHelper.interstitialAdUnitIds);
        assertEquals("i0", AdConfigHelper.interstitialAdUnitId);
        assertEquals("b0", AdConfigHelper.bannerAdUnitId);
        assertArrayEquals(bannerDefaults, AdConfigHelper.bannerAdUnitIds);
        assertEquals("l0", AdConfigHelper.launchAdUnitId);
        assertEquals("n0", AdManager.getInstance().adUnitId);
        assertEquals(Arrays.asList("n1", "n2"), AdManager.getInstance().adUnitIds);
    }
}
