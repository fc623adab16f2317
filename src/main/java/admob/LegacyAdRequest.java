/*
 * Holds no state: the deprecated constructor accepts birthday, gender, keywords, a testing flag
 * and location, and discards all of them.
 */
package admob;

import android.location.Location;

import androidx.annotation.RecentlyNonNull;

import com.google.ads.AdRequest$Gender;

import java.util.Date;
import java.util.Set;

@Deprecated
public class LegacyAdRequest {

    public LegacyAdRequest(@RecentlyNonNull Date birthday, @RecentlyNonNull AdRequest$Gender gender, @RecentlyNonNull Set<String> keywords, boolean isTesting, @RecentlyNonNull Location location) { }
}
